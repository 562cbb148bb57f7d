/*
 * Changes the signed-in user's password from three fields (old, new, confirm), with a slider image
 * captcha in between. A click on finish runs changePassWord, which checks the fields and asks the
 * view model for a captcha image. The first image opens a dialog, and the refresh icon later
 * reloads images inside that same dialog; the refreshImage flag tells the observer which case it
 * is handling. When the slider is released, the drag ratio and the image ids go to verifyImage. A
 * match leads to upPassWord, which sends the change, logs out, and lets MyStaticHandler finish
 * pages and sign off. The captcha views are lateinit and only assigned when the dialog is built,
 * so the refresh and error paths depend on that dialog having been shown first.
 */
package com.dalvirix.personal.view

import android.animation.Animator
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.dalvirix.library.im.util.LoginHelper
import com.dalvirix.personal.contract.ChangePasswordContract
import com.dalvirix.personal.databinding.ActivityChangepasswordLayoutBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.viewmodel.ChangePasswordViewModel
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventFinishPage
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class ChangePasswordActivity : MyUseBindingActivity<ActivityChangepasswordLayoutBinding>(), CustomAdapt {

    /**
     * Created in initView through getModel; getObserver reads it, so it has to exist before
     * initLogic runs.
     */
    lateinit var viewModel: ChangePasswordViewModel
    /**
     * Filled by the Dagger inject call in initView; upPassWord uses it to send the password
     * change.
     */
    lateinit var presenter: ChangePasswordContract.ChangePasswordPresenter

    /**
     * Cached LayoutParams of the small puzzle piece. The first slider movement captures them, and
     * resetImageDistance reuses them.
     */
    private var layoutParams: ConstraintLayout.LayoutParams? = null

    /**
     * False when the image request comes from changePassWord, so the observer builds a new dialog.
     * True after the refresh icon is used, so the observer only swaps the images in the open
     * dialog.
     */
    var refreshImage = false

    /**
     * Views inside the captcha dialog, assigned only in showAndVerifyImage.
     */
    private lateinit var seekBar: AppCompatSeekBar
    private lateinit var smallIv: ImageView
    private lateinit var bigIv: ImageView
    private lateinit var fileText: TextView
    private lateinit var maskIng: View
    private lateinit var verifySuccessIv: ImageView

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("更换密码")
    }

    /**
     * The bottom captcha dialog. It is dismissed after a successful match and again in onDestroy.
     */
    private var dialog: AlertDialog? = null

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Injection happens here, before any click can reach upPassWord and its use of presenter.
        DaggerPersonComponent.builder().build().inject(this)
        setListenerToRootView()
        // An empty phone makes changePassWord skip the captcha request, so the flow stops after
        // local validation.
        phone = UserHolder.getCurrentUser()?.mobile ?: ""
        // How far the form moves up, in pixels, while the soft keyboard is open (30dp converted
        // for this screen).
        transY = DeviceUtil.dip2px(this, 30f)
        viewModel = getModel(ChangePasswordViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        binding.finish.setOnClickListener(this)
        binding.perLayoutShowPassword.setOnClickListener(this)
        StringUtils.setEtFilter(binding.perEt3)
        StringUtils.setEtFilter(binding.perEt4)
        StringUtils.setEtFilter(binding.perEt5)
        getObserver()
    }

    private fun getObserver() {
        viewModel.getVerifyImageSuccessObservable.observe(this) { bean ->
            dismissDialog()
            if (refreshImage) {
                // Refresh case: the URL kept for each image only changes if the response carries a
                // new one. The slider then goes back to the start because a new piece is shown.
                val p = showImageVerifyIv(bean!!, backUrl, bigIv, topUrl, smallIv)
                backUrl = p.first
                topUrl = p.second
                resetImageDistance(seekBar, smallIv, layoutParams)
            } else {
                // First image for this attempt: inflate and show the captcha dialog.
                showAndVerifyImage(bean!!)
            }
        }
        viewModel.getVerifyImageErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        }
        viewModel.verifyImageSuccessObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "图片匹配成功")
            // The mask and tick stay on screen for 1.5 s. After that the dialog closes and the
            // password change is sent.
            maskIng.visibility = View.VISIBLE
            verifySuccessIv.visibility = View.VISIBLE
            maskIng.postDelayed({
                dialog?.dismiss()
                upPassWord()
            }, 1500)
        }
        viewModel.verifyImageErrorObservable.observe(this) {
            dismissDialog()
            // Only the exact mismatch message shows the failure label, and only for one second.
            // Every error is toasted, and the piece returns to the left edge so the user can try
            // again.
            if (it == "匹配失败") {
                fileText.visibility = View.VISIBLE
                fileText.postDelayed({
                    fileText.visibility = View.GONE
                }, 1000)
            }
            ToastUtil.show(mContext!!, it!!)
            resetImageDistance(seekBar, smallIv, layoutParams)
        }
    }

    private fun showAndVerifyImage(bean: VerifyImageBean) {
        val mView = View.inflate(mContext!!, R.layout.dialog_image_verify, null)
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, mView, Gravity.CENTER)
        // The dialog cannot be closed by tapping outside it; only a match or leaving the screen
        // closes it.
        dialog?.setCanceledOnTouchOutside(false)
        bigIv = mView.findViewById(R.id.bigIv)
        smallIv = mView.findViewById(R.id.smallIv)
        seekBar = mView.findViewById(R.id.seekBar)
        fileText = mView.findViewById(R.id.fileText)
        maskIng = mView.findViewById(R.id.maskIng)
        verifySuccessIv = mView.findViewById(R.id.verifySuccessIv)

        val refreshIv = mView.findViewById<ImageView>(R.id.refresh)
        refreshIv.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                // The icon spins 360° over 500 ms. The new image is requested only when the spin
                // ends, and refreshImage is set so the response updates the open dialog.
                v.animate().rotationBy(360f).setDuration(500).setInterpolator(AccelerateDecelerateInterpolator()).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewModel.getVerifyImage(bindToLifecycle(), phone)
                        refreshImage = true
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        })

        // A blank field in the bean keeps the earlier URL. The URLs are kept because the ids sent
        // for verification are taken from them.
        val p = showImageVerifyIv(bean, backUrl, bigIv, topUrl, smallIv)
        backUrl = p.first
        topUrl = p.second

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Captures the piece's current params into the shared field so it can be moved by
                // changing its left margin.
                smallIv.layoutParams.apply {
                    layoutParams = this as ConstraintLayout.LayoutParams
                }

                val bigWidth = bigIv.width
                val smallWidth = smallIv.width

                // Progress is used as a percentage of the background width. For example, bigWidth
                // 600 with progress 50 gives 300.
                val value = (progress * 0.01 * bigWidth).toInt()

                // keep the piece inside the background image
                val moveLength = if (value > bigWidth - smallWidth) bigWidth - smallWidth else value

                layoutParams?.let {
                    it.leftMargin = moveLength
                }
                smallIv.layoutParams = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val uploadProgressValue = seekBar!!.progress//获取拖动的距离
                Log.e("uploadProgressValue", uploadProgressValue.toString())
                getLoadingDialog("获取图片验证码", false)
                val bigWidth = bigIv.width
                val smallWidth = smallIv.width
                // Turns the offset into a fraction of the background width, clamped the same way
                // as the drag. With width 600 and piece 120, progress 50 gives 0.5 and progress 90
                // gives 480/600 = 0.8.
                val mic = (uploadProgressValue * 0.01 * bigWidth).let {
                    if (it > bigWidth - smallWidth) (bigWidth - smallWidth) * 1.0 / bigWidth else it / bigWidth
                }
                val map = hashMapOf<String, Any>()
                // Each id is the file name between the last '/' and the last '.' of its URL; for
                // example ".../abc.png" gives "abc". A blank URL gives an empty id.
                val newId = if (StringUtils.isNotBlankAndEmpty(backUrl)) {
                    val last = backUrl.lastIndexOf(".")
                    val sIndex = backUrl.lastIndexOf("/")
                    backUrl.substring(sIndex + 1, last)
                } else ""
                val oriId = if (StringUtils.isNotBlankAndEmpty(topUrl)) {
                    val last = topUrl.lastIndexOf(".")
                    val sIndex = topUrl.lastIndexOf("/")
                    topUrl.substring(sIndex + 1, last)
                } else ""
                map["newId"] = newId
                map["oriId"] = oriId
                map["phone"] = phone
                map["type"] = 0
                map["scale"] = mic
                viewModel.verifyImage(bindToLifecycle(), map)
            }
        })
    }

    private var backUrl = ""
    private var topUrl = ""

    /**
     * Loads the background with centerCrop and a placeholder, and loads the piece with the plain
     * loader. It returns the URLs now shown as (back, top) so the caller can store them.
     */
    private fun showImageVerifyIv(
        bean: VerifyImageBean,
        previousBackUrl: String,
        bigIv: ImageView,
        previousTopUrl: String,
        smallIv: ImageView
    ): Pair<String, String> {
        var newBackUrl = previousBackUrl
        var newTopUrl = previousTopUrl
        if (StringUtils.isNotBlankAndEmpty(bean.backUrl)) {
            newBackUrl = bean.backUrl
            val options = RequestOptions.placeholderOf(R.drawable.image_placeholder_im).error(R.drawable.image_placeholder_im).centerCrop()
            ImageLoaderUtils.showImgWithOption(mContext!!, newBackUrl, bigIv, options)
        }
        if (StringUtils.isNotBlankAndEmpty(bean.topUrl)) {
            newTopUrl = bean.topUrl
            ImageLoaderUtils.loadImage(this, smallIv, newTopUrl)
        }
        return Pair(newBackUrl, newTopUrl)
    }

    /**
     * Moves the slider back to 0 with animation and puts the piece at left margin 0. It uses the
     * saved params, or the piece's current ones if none have been saved yet.
     */
    private fun resetImageDistance(
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        savedLayoutParams: ConstraintLayout.LayoutParams?
    ) {
        seekBar.setProgress(0, true)
        val layoutParams = savedLayoutParams
            ?: (smallIv.layoutParams).let {
                it as ConstraintLayout.LayoutParams
            }
        layoutParams.leftMargin = 0
        smallIv.layoutParams = layoutParams
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.finish -> {
                changePassWord()
            }

            binding.perLayoutShowPassword -> {
                // The button's selected state is the toggle. When it is not selected, all three
                // fields turn to visible text; when it is, they return to masked text. The state
                // is flipped afterwards.
                if (!v.isSelected) {
                    binding.perEt3.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                    binding.perEt4.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                    binding.perEt5.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    binding.perEt3.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    binding.perEt4.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    binding.perEt5.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
                v.isSelected = !v.isSelected
            }
        }
    }

    /**
     * Read from the current user once in initView; it is sent with each captcha request and
     * verification.
     */
    var phone = ""
        private set

    /**
     * 设置密码
     */
    private fun changePassWord() {
        // Checks run in order (old, new, confirm not empty; all three valid passwords; new equals
        // confirm). The first failure shows a toast and stops before any network call.
        if (StringUtils.isEmpty(binding.perEt3.editableText.toString())) {
            ToastUtil.show(mContext!!, "请输入旧密码")
            return
        }
        if (StringUtils.isEmpty(binding.perEt4.editableText.toString())) {
            ToastUtil.show(mContext!!, "请输入新密码")
            return
        }
        if (StringUtils.isEmpty(binding.perEt5.editableText.toString())) {
            ToastUtil.show(mContext!!, "请输入新密码")
            return
        }
        if (!StringUtils.isPassword(binding.perEt3.editableText.toString()) || !StringUtils.isPassword(binding.perEt4.editableText.toString()) || !StringUtils.isPassword(binding.perEt5.editableText.toString())
        ) {
            // 三个密码都不为空，进行校验密码
            ToastUtil.show(mContext!!, "请输入6-16位字母和数字(下划线)组合密码")
            return
        }
        if (binding.perEt4.editableText.toString() != binding.perEt5.editableText.toString()) {
            ToastUtil.show(mContext!!, "两次密码输入不一致")
            return
        }

        if (StringUtils.isNotBlankAndEmpty(phone)) {
            getLoadingDialog("获取图片验证码", false)
            // Cleared so the coming response opens a new dialog instead of refreshing one.
            refreshImage = false
            viewModel.getVerifyImage(bindToLifecycle(), phone)
        }
    }

    private fun upPassWord() {
        // The confirm field is sent as the new password; validation has already made it equal to
        // the new-password field.
        getLoadingDialog("正在修改", true)
        val oldPwd = binding.perEt3.editableText.toString()
        val newPwd = binding.perEt5.editableText.toString()
        presenter.upPwd(oldPwd, newPwd, this@ChangePasswordActivity.bindToLifecycle(), getAccessToken()!!, {
            dismissDialog()
            toast("密码已修改完成，请重新登录")
            // After a successful change the session is logged out.
            LoginService.loginOut(getAccessToken()!!)
                .compose(bindToLifecycle())
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<Any?>() {
                    override fun onError(ex: ApiException) {
                        // Logout failure is handled like success: after 300 ms message 0 finishes
                        // the pages and signs off either way.
                        handler.postDelayed({
                            handler.sendEmptyMessage(0)
                        }, 300)
                    }

                    override fun onNext(t: Any?) {
                        handler.postDelayed({
                            handler.sendEmptyMessage(0)
                        }, 300)
                    }

                    override fun onComplete() {}
                })
        }) { s ->
            dismissDialog()
            toast(s)
        }
    }

    private var isAnim = false
    private var transY = 0

    /**
     * The form is moved up by transY while the keyboard is detected. isAnim makes sure the reset
     * to 0 happens once, when the keyboard closes.
     */
    private fun setListenerToRootView() {
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (isKeyboardShown(rootView)) {
                binding.layout1.translationY = transY.toFloat() * -1f
                isAnim = true
            } else {
                if (isAnim) {
                    binding.layout1.translationY = 0f
                    isAnim = false
                }
            }
        }
    }

    /**
     * Message 0 posts EventFinishPage on the default EventBus and calls LoginHelper.sigOff with
     * the activity. Other message codes are ignored.
     */
    class MyStaticHandler(ref: WeakReference<ChangePasswordActivity>) : Handler() {
        private var activity: ChangePasswordActivity? = ref.get()
        override fun handleMessage(msg: Message) {
            activity?.let { ac ->
                when (msg.what) {
                    0 -> {
                        EventBus.getDefault().post(EventFinishPage())
                        LoginHelper.sigOff(ac)
                    }
                }
            }
        }
    }

    /**
     * Created with the activity, so the no-argument Handler uses the looper of the thread that
     * creates the activity, normally the main thread.
     */
    private var handler = MyStaticHandler(WeakReference(this))

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending delayed posts and messages, so the sign-off step does not run after
        // this screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * The keyboard counts as shown when the visible frame ends more than 100dp above the root's
     * bottom. At density 3 the limit is 300px, so an 800px gap counts as shown.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val SOFT_KEY_BOARD_MIN_HEIGHT = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        Log.e("diff", heightDiff.toString())
        return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density
    }

    override fun getContentViewResId(): Int {
        return com.dalvirix.personal.R.layout.activity_changepassword_layout
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityChangepasswordLayoutBinding {
        return ActivityChangepasswordLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Together with isBaseOnWidth returning false, this makes AutoSize scale the screen against a
     * 640dp design height.
     */
    override fun getSizeInDp(): Float {
        return 640F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
