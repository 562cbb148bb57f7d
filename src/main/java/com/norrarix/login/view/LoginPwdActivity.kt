/*
 * Runs the password-login screen for one phone number and the slider image check that can follow a
 * login. The phone comes from the launching intent or from the stored "userPhone" value, and each
 * click is dispatched by view id in onNoDoubleClick. The login button checks the password locally,
 * then hands the request to the injected presenter, which reports back through onSuccess or
 * onError. If an earlier attempt ended with the wrong-credentials message, a later success first
 * loads recorded info and opens a slider dialog. In that dialog the drag position goes to the
 * presenter as a fraction of the image width, and a match leads to the home page.
 */
package com.norrarix.login.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isEmpty
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isPassword
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.login.R
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.databinding.ActivityLoginPwdBinding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import me.jessyan.autosize.internal.CustomAdapt
import java.util.HashMap
import javax.inject.Inject

/**
 * Serves as the presenter's LoginView: initView registers it with the presenter, and results
 * arrive only through onSuccess and onError.
 */
class LoginPwdActivity : MyUseBindingActivity<ActivityLoginPwdBinding>(), CustomAdapt,
    LoginConstract.LoginView {

    /**
     * Holds the slider verification dialog so that the delayed success callbacks and onDestroy can
     * dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Incremented only when onError gets the exact wrong-credentials message. Any nonzero value
     * makes onSuccess require the image check instead of going straight home.
     */
    private var loginErrorNum = 0

    @Inject
    lateinit var presenter: LoginConstract.LoginPresenter

    /**
     * The account used for login and image verification, and forwarded to the verify-code, reset
     * and register screens. It stays empty if neither the intent nor storage supplies it.
     */
    @JvmField
    var phone = ""

    override fun getContentViewResId(): Int = R.layout.activity_login_pwd

    /**
     * Returning false here makes the AutoSize adapter scale layouts by screen height rather than
     * width.
     */
    override fun isBaseOnWidth(): Boolean = false

    /**
     * With height-based scaling, 640dp is treated as the full design height.
     */
    override fun getSizeInDp(): Float = 640f

    override fun beforeSetContent() {
        // Window features must be requested before the content view is set. Content transitions
        // enable the shared-element animation used when opening RegisterActivity.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        // A non-blank "phone" extra takes priority over the stored "userPhone". If both are blank,
        // phone keeps its empty default.
        intent?.let {
            if (isNotBlankAndEmpty(it.getStringExtra("phone"))) {
                phone = it.getStringExtra("phone").orEmpty()
            } else {
                if (isNotBlankAndEmpty(MMKVUtil.getString("userPhone"))) {
                    phone = MMKVUtil.getString("userPhone")
                }
            }
        }
    }

    override fun initView() {
        // Injection must happen before the presenter is touched, because the lateinit property
        // throws if it is read before assignment.
        DaggerLoginInjectComponent.builder().build().inject(this)
        presenter.setLoginPwdView(this)

    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginPwdBinding =
        ActivityLoginPwdBinding.inflate(layoutInflater)

    override fun initLogic() {
        binding.run {
            // Every listener is the activity itself, so all six taps end up in the id switch
            // inside onNoDoubleClick.
            loginPwdLl.backNewIv.setOnClickListener(this@LoginPwdActivity)
            pwdClearInputIv.setOnClickListener(this@LoginPwdActivity)
            pwdShowInputIv.setOnClickListener(this@LoginPwdActivity)
            pwdToVerifyTv.setOnClickListener(this@LoginPwdActivity)
            pwdResetPwd.setOnClickListener(this@LoginPwdActivity)
            pwdLoginBtnTv.setOnClickListener(this@LoginPwdActivity)
        }

    }


    override fun openArouterReceive(): Boolean = true

    override fun showToolBar(): Boolean = false

    /**
     * True while the password is masked. The eye icon flips it together with the field's
     * transformation method and its own image.
     */
    private var hideInput = true

    /**
     * Filled from CommonUtils.getRecordMMKVInfo when a login succeeds after earlier errors. It is
     * handed back to CommonUtils.recordMMKVInfo once the slider check passes.
     */
    var recordMap = hashMapOf<String, String>()

    override fun onNoDoubleClick(view: View) {
        when (view.id) {
            R.id.back_new_iv -> {
                finish()
            }
            R.id.pwd_clear_input_iv -> {
                binding.pwdInputEt.setText("")
            }
            R.id.pwd_show_input_iv -> {
                // A first tap shows the plain text with the "show" icon, and a second tap masks it
                // again with the "hide" icon.
                if (hideInput) {
                    binding.run {
                        pwdInputEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        pwdShowInputIv.setImageResource(R.drawable.ic_show_2)
                    }
                    hideInput = false
                } else {
                    binding.run {
                        pwdInputEt.transformationMethod = PasswordTransformationMethod.getInstance()
                        pwdShowInputIv.setImageResource(R.drawable.ic_hide_2)
                    }
                    hideInput = true
                }
            }
            R.id.pwd_to_verify_tv -> {
                val intent =
                    Intent(mContext, LoginVerifyActivity::class.java)
                intent.putExtra("phone", phone)
                startActivity(intent)
                // The verify-code screen is started first, and this one closes a second later
                // through delayFinish.
                delayFinish()
            }
            R.id.pwd_reset_pwd -> {
                val intent = Intent(
                    mContext,
                    LoginFindPwdActivity::class.java
                )
                intent.putExtra("phone", phone)
                // The extra type "password" goes with the phone number. This screen is not
                // finished, so going back returns here.
                intent.putExtra("type", "password")
                startActivity(intent)
            }
            R.id.pwd_login_btn_tv -> {
                val pwdStr = binding.pwdInputEt.text.toString()
                // An empty password is rejected first, then one failing isPassword. Only input
                // that passes both checks reaches userLogin, and both rejections show a toast
                // offset 40dp.
                if (isEmpty(pwdStr)) {
                    ToastUtil.showCustomToastYRoute(
                        null, mContext!!, true, "密码不能为空", DeviceUtil.dip2px(this, 40f)
                    )
                } else {
                    if (isPassword(pwdStr)) {
                        userLogin(phone, pwdStr)
                    } else {
                        ToastUtil.showCustomToastYRoute(
                            null, mContext!!, true, "密码格式不正确", DeviceUtil.dip2px(this, 40f)
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun userLogin(account: String, password: String) {
        // Runs before the request is sent and before the loading dialog appears.
        isNeedClearOldInfo()
        getLoadingDialog("密码登录", false)
        // Four bindToLifecycle() results are passed to the presenter, followed by device,
        // push-token, network and credential values. The outcome returns asynchronously through
        // onSuccess or onError.
        presenter.userLogin(
            bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            mContext, 2, UserHolder.getCurrentPushToken(),
            ConsValue.deviceModel, "", account, DeviceUtil.getNetType(applicationContext),
            password, "v2"
        )
    }

    private fun isNeedClearOldInfo() {
        LoginHelper.onNewUserLogin(phone)
    }

    override fun onSuccess(lt: Any) {
        dismissDialog()
        // Example: a first try fails with wrong credentials, so the counter becomes 1. On a
        // correct second try, the record map is loaded. If the map is empty, the method returns
        // and the user stays on this screen. Otherwise the slider opens with "0".
        if (loginErrorNum == 0) {
            enterMainPage()
        } else {
            recordMap.clear()
            recordMap = CommonUtils.getRecordMMKVInfo()
            if (recordMap.isNullOrEmpty()) {
                return
            }
            openImageVerify("0")
        }
    }

    fun enterMainPage() {
        // The "statistics" flag is saved before onLogin runs its block. The block navigates to the
        // home route with the library's enter and exit animations, then finishes this screen.
        MMKVUtil.saveInt("statistics", 1)
        onLogin {
            ARouter.getInstance().build("/app/HomeActivity")
                .withTransition(
                    com.norrarix.ddbeslibrary.R.anim.activity_start_join,
                    com.norrarix.ddbeslibrary.R.anim.activity_close_exit
                )
                .navigation()
            delayFinish()
        }
    }

    override fun onError(errorMsg: String) {
        dismissDialog()
        // The loading dialog is always dismissed first. userNoRegister then decides between the
        // register prompt, counting the error and a plain toast.
        userNoRegister(errorMsg)
    }

    private fun userNoRegister(errorMsg: String) {
        // A blank message is ignored: no toast appears and the counter is unchanged.
        if (isNotBlankAndEmpty(errorMsg)) {
            // Either the full not-registered sentence or any message containing the "not
            // registered" substring opens the register prompt. In that case the error counter is
            // not changed.
            if (errorMsg == "此手机号尚未注册担当办公，请注册后登录" || errorMsg.contains("未注册")) {
                phoneNoRegister()
            } else {
                // Only this exact wrong-credentials text counts toward loginErrorNum. Every other
                // message is just shown as a toast.
                if (errorMsg == "手机号或密码错误") {
                    loginErrorNum++
                }
                ToastUtil.showCustomToast(null, mContext!!, true, errorMsg)
            }
        }
    }

    private fun phoneNoRegister() {
        // The left button only closes the dialog. The right button closes it and goes to
        // registration.
        val dialog = MyDialog(mContext!!, 280, 140, "此手机号尚未注册担当办公，请\n注册后登录", true, true, 0)
        dialog.setBtnLeftText("好的")
        dialog.setBtnRightText("立即注册")
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                // Shares the password field under the name "et_transition". This relies on the
                // content-transition feature requested in beforeSetContent.
                val option =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this@LoginPwdActivity,
                        (binding as ActivityLoginPwdBinding).pwdInputEt,
                        "et_transition"
                    )
                val intent = Intent(mContext, RegisterActivity::class.java)
                // The phone extra is added only when it is non-blank.
                if (isNotBlankAndEmpty(phone)) {
                    intent.putExtra("phone", phone)
                }
                startActivity(intent, option.toBundle())
                delayFinish()
            }
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    fun delayFinish() {
        // The finish is posted on the application's main-thread handler 1000 ms later, so the next
        // activity starts before this one closes.
        BaseApplication.mMainThreadHandler.postDelayed({
            finish()
        }, 1000)
    }

    /**
     * The loading dialog covers the image request. Success replaces it with the slider dialog, and
     * failure replaces it with a toast of the error.
     */
    private fun openImageVerify(isNeedCode: String) {
        getLoadingDialog("获取图片验证码", false)
        presenter.getVerifyImage(bindToLifecycle(), phone, {
            dismissDialog()
            showAndVerifyImage(it, isNeedCode)
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    private fun showAndVerifyImage(verifyImage: VerifyImageBean, needCode: String) {
        val dialogView: View =
            View.inflate(mContext!!, com.norrarix.ddbeslibrary.R.layout.dialog_image_verify, null)
        // The dialog is kept in the field and made uncancelable by outside taps. It can then be
        // closed only by the success callbacks or by onDestroy.
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, dialogView, Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
        // Stays null until the first progress change captures the small image's params. The
        // refresh and failure paths pass it to resetImageDistance.
        var layoutParams: ConstraintLayout.LayoutParams? = null
        val bigIv: ImageView =
            dialogView.findViewById(com.norrarix.ddbeslibrary.R.id.bigIv)
        val smallIv: ImageView =
            dialogView.findViewById(com.norrarix.ddbeslibrary.R.id.smallIv)
        val seekBarView =
            dialogView.findViewById<AppCompatSeekBar>(com.norrarix.ddbeslibrary.R.id.seekBar)
        val fileText: TextView =
            dialogView.findViewById(com.norrarix.ddbeslibrary.R.id.fileText)
        val maskIng: View = dialogView.findViewById(com.norrarix.ddbeslibrary.R.id.maskIng)

        //成功后的图像显示
        val verifySuccessIv: ImageView =
            dialogView.findViewById(com.norrarix.ddbeslibrary.R.id.verifySuccessIv)
        //刷新被点击
        val refresh: ImageView = dialogView.findViewById(com.norrarix.ddbeslibrary.R.id.refresh)

        // Hold the URLs currently shown in the dialog. Refresh overwrites them, and the release
        // handler reads them to build the image ids.
        var topUrl = ""
        var backUrl = ""
        // The refresh icon spins 360° over 500 ms. When the spin ends, it fetches a new image
        // pair, updates both URLs and returns the slider to zero.
        refresh.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                v.apply {
                    animate().rotationBy(360f).setDuration(500)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                presenter.getVerifyImage(bindToLifecycle(), phone, {
                                    showImageVerifyIv(it, backUrl, bigIv, topUrl, smallIv).run {
                                        backUrl = first
                                        topUrl = second
                                    }
                                    resetImageDistance(seekBarView, smallIv, layoutParams)
                                }, {
                                    ToastUtil.show(mContext!!, it)
                                })
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                }
            }

        })

        showImageVerifyIv(verifyImage, backUrl, bigIv, topUrl, smallIv).run {
            backUrl = first
            topUrl = second
        }

        seekBarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                layoutParams =
                    (smallIv.layoutParams as ConstraintLayout.LayoutParams)
                // Each progress unit moves the piece by 1% of the big image width, clamped to the
                // free space. Example: with a 300px big image and a 60px piece, the range is 240.
                // Progress 50 gives a 150px margin, and progress 90 gives 270, which is clamped to
                // 240.
                val rangeWith = bigIv.width - smallIv.width
                var marginLeft = (progress.times(0.01 * bigIv.width)).toInt()
                if (marginLeft > rangeWith) {
                    marginLeft = rangeWith
                }
                layoutParams?.leftMargin = marginLeft
                smallIv.layoutParams = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // On release, the position is recomputed as a fraction of the big image width and
                // sent for verification while a loading dialog is shown.
                val uploadProgressValue = seekBar?.progress!!.toString()
                Log.e("uploadProgressValue", uploadProgressValue)
                getLoadingDialog("获取图片验证码", false)
                val maxLeftLength =
                    (bigIv.width - smallIv.width)
                // Example with the same sizes: progress 50 gives 150.0, so the scale is 0.5.
                // Progress 90 gives 270, which exceeds 240, so the scale is 240/300 = 0.8. The
                // scale therefore never exceeds (big − small) / big.
                val buConfig = bigIv.width.times(0.01
                ) * uploadProgressValue.toInt()
                var newLeftLength: Double
                newLeftLength = if (buConfig > maxLeftLength) maxLeftLength * 1.0 / bigIv.width
                else buConfig / bigIv.width
                val params: HashMap<String, Any> = hashMapOf()
                // The id is the file name between the last '/' and the last '.'. For example,
                // ".../abc123.png" gives "abc123". A blank URL gives an empty id.
                val backImgName = if (isNotBlankAndEmpty(backUrl)) {
                    backUrl.substring(backUrl.lastIndexOf("/") + 1, backUrl.lastIndexOf("."))
                } else {
                    ""
                }
                val topImgName = if (isNotBlankAndEmpty(topUrl)) {
                    topUrl.substring(topUrl.lastIndexOf("/") + 1, topUrl.lastIndexOf("."))
                } else {
                    ""
                }
                params["newId"] = backImgName
                params["oriId"] = topImgName
                params["phone"] = phone
                // needCode "1" maps to 7, and "0" or any other value maps to 0.
                params["type"] = when (needCode) {
                    "0" -> {
                        0
                    }
                    "1" -> {
                        7
                    }
                    else -> {
                        0
                    }
                }
                params["scale"] = newLeftLength

                // Verifies the position and requests an SMS code. On success, the mask and check
                // mark appear and the dialog is dismissed 1.5 s later.
                fun checkImageAndGetCode(
                    params: HashMap<String, Any>,
                    maskIng: View,
                    verifySuccessIv: ImageView,
                    needCode: String,
                    fileText: TextView,
                    seekBar: AppCompatSeekBar,
                    smallIv: ImageView
                ) {
                    presenter.verifyImageWithMsg(bindToLifecycle(), params, {
                        dismissDialog()
                        ToastUtil.show(mContext!!, "图片匹配成功，短信已发送")
                        maskIng.visibility = View.VISIBLE
                        verifySuccessIv.visibility = View.VISIBLE
                        //延时1.5秒关闭弹窗
                        maskIng.postDelayed({
                            dialog?.dismiss()
                            if (needCode == "1") {
                            }
                        }, 1500)
                    }, {
                        dismissDialog()
                        //图片验证失败
                        if (it == "匹配失败") {
                            fileText.visibility = View.VISIBLE
                            fileText.postDelayed({
                                fileText.visibility = View.GONE
                            }, 1000)
                        }
                        ToastUtil.show(mContext!!, it)
                        resetImageDistance(seekBar, smallIv, layoutParams)
                    }
                    )
                }

                // Verifies the position only. After a match, the dialog closes 1.5 s later, and
                // the home page opens only if recordMMKVInfo(recordMap) returns true.
                fun checkImage(
                    params: HashMap<String, Any>,
                    maskIng: View,
                    verifySuccessIv: ImageView,
                    fileText: TextView,
                    seekBar: AppCompatSeekBar,
                    smallIv: ImageView
                ) {
                    presenter.verifyImage(bindToLifecycle(), params, {
                        dismissDialog()
                        ToastUtil.show(mContext!!, "图片匹配成功")
                        maskIng.visibility = View.VISIBLE
                        verifySuccessIv.visibility = View.VISIBLE
                        //延时1.5秒关闭弹窗
                        maskIng.postDelayed({
                            dialog?.dismiss()
                            if (CommonUtils.recordMMKVInfo(recordMap)) {
                                enterMainPage()
                            }
                        }, 1500)
                    }, {
                        dismissDialog()
                        //图片验证失败
                        if (it == "匹配失败") {
                            fileText.visibility = View.VISIBLE
                            fileText.postDelayed({
                                fileText.visibility = View.GONE
                            }, 1000)
                        }
                        ToastUtil.show(mContext!!, it)
                        resetImageDistance(seekBar, smallIv, layoutParams)
                    }
                    )
                }

                // "0" runs the plain check tied to the record map, and any other value runs the
                // SMS variant.
                if (needCode == "0") {
                    checkImage(params, maskIng, verifySuccessIv, fileText, seekBarView, smallIv)
                } else {
                    checkImageAndGetCode(params, maskIng, verifySuccessIv, needCode, fileText, seekBarView, smallIv)
                }
            }
        })
    }


    /**
     * Returns the (back, top) URLs now shown. A blank field in the response keeps the previous URL
     * and leaves that view unchanged. For example, a new back URL with a blank top URL returns the
     * new back URL and the old top URL.
     */
    fun showImageVerifyIv(
        verifyImage: VerifyImageBean,
        backUrl: String,
        bigIv: ImageView,
        topUrl: String,
        smallIv: ImageView
    ): Pair<String, String> {
        var shownBackUrl = backUrl
        var shownTopUrl = topUrl
        if (isNotBlankAndEmpty(verifyImage.backUrl)) {
            shownBackUrl = verifyImage.backUrl
            ImageLoaderUtils.showImgWithOption(
                mContext!!,
                shownBackUrl,
                bigIv,
                RequestOptions.placeholderOf(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im)
                    .error(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im).centerCrop()
            )
        }
        if (isNotBlankAndEmpty(verifyImage.topUrl)) {
            shownTopUrl = verifyImage.topUrl
            ImageLoaderUtils.loadImage(this, smallIv, shownTopUrl)
        }
        return Pair(shownBackUrl, shownTopUrl)
    }

    /**
     * Animates progress to 0 and sets the piece's left margin to 0. If no drag has captured params
     * yet, it uses the piece's current params instead.
     */
    fun resetImageDistance(
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        layoutParams: ConstraintLayout.LayoutParams?
    ) {
        seekBar.setProgress(0, true)
        var params = layoutParams
        if (params == null) {
            params =
                smallIv.layoutParams as ConstraintLayout.LayoutParams
        }
        params.leftMargin = 0
        smallIv.layoutParams = params
    }

    /**
     * Dismisses any open verification dialog so it is not left attached to a destroyed activity,
     * then clears the field.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }
}
