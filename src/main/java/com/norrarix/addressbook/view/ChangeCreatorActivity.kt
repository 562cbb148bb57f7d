/*
 * Runs the screen where the current user hands a team's creator role to another member: the team
 * and the member come from the launching intent, and the user's own mobile number is checked with
 * an SMS code before the transfer is submitted. Taps on the code button go through the view model.
 * Until an image slider puzzle has passed once, each tap opens a puzzle dialog, and a passed
 * puzzle leads to the same countdown as a direct SMS send. LiveData observers registered in
 * initLogic react to each response, and a Handler drives the resend countdown. Submitting calls
 * the presenter, posts a success event and closes the screen.
 */
package com.norrarix.addressbook.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityChangeCreatorLayoutBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.viewModel.ChangeCreatorViewModel
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort

@Route(path = "/addressbook/or_change_creator")
class ChangeCreatorActivity : MyUseBindingActivity<ActivityChangeCreatorLayoutBinding>() {
    /**
     * Not assigned anywhere in this class; the component inject call at the start of initView
     * comes before any use of it.
     */
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    override fun showToolBar(): Boolean = true
    /**
     * Assigned at the end of initView; getObserver reads it, so initView must have run before
     * initLogic.
     */
    lateinit var viewModel: ChangeCreatorViewModel
    private val contentViewResId = R.layout.activity_change_creator_layout
    override fun getContentViewResId(): Int {
        return contentViewResId
    }
    private var companyBean: WorkStationBean? = null
    private var memberBean: SearchMemberBean? = null
    override fun initImmersion() {
        setPageTitle("转移团队创建者")
        showToolBarLine()
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        whiteStatusBarBlackFont()
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
    /**
     * The current user's mobile number, or empty when there is no user. It is used for the SMS
     * request, the puzzle requests and the transfer call, and it can only be set here.
     */
    var phone: String = ""
        private set
    override fun openArouterReceive(): Boolean {
        return false
    }
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityChangeCreatorLayoutBinding {
        return ActivityChangeCreatorLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        DaggerAddressbookComponent.builder().build().inject(this)
        // Both the presence check and the null check are needed before the cast; an extra of
        // another type would still throw on the cast.
        if (intent.hasExtra("companyBean") && intent.getSerializableExtra("companyBean") != null) {
            companyBean = intent.getSerializableExtra("companyBean") as WorkStationBean
        }
        if (intent.hasExtra("member") && intent.getSerializableExtra("member") != null) {
            memberBean = intent.getSerializableExtra("member") as SearchMemberBean
        }
        // The confirmation title with the member's name in the highlight colour is built only when
        // a member was passed.
        if (memberBean != null) {
            binding.tvChangeUserTitle.text =
                Spanny("你确认要转移该团队的创建者身份给 ").append(
                    memberBean!!.name, ForegroundColorSpan(
                        CommonUtils.getColor(
                            mContext!!,
                            com.norrarix.ddbeslibrary.R.color.color107EEB
                        )
                    )
                ).append(" 吗？")
        }
        phone = UserHolder.getCurrentUser()?.mobile ?: ""
        binding.tvChangeUserMobile.text = "请验证团队创建者手机号:$phone"
        if (companyBean != null) {
            val context = mContext!!
            ImageLoaderUtils.loadImage(context, binding.ivOrgIcon, companyBean!!.logo)
            binding.tvChangeOrgName.text = companyBean!!.name
        }
        // Without both the team and the member, both buttons get no click handler. This keeps the
        // non-null assertions in changeOrgCreator from ever being reached through the UI.
        if (companyBean == null || memberBean == null) {
            binding.codeDisband.setOnClickListener(null)
            binding.buttonDisband.setOnClickListener(null)
        } else {
            binding.codeDisband.setOnClickListener(this)
            binding.buttonDisband.setOnClickListener(this)
        }
        viewModel = getModel(ChangeCreatorViewModel::class.java)
    }

    /**
     * Seconds left before the code button is enabled again. The Handler resets it to 60 when the
     * countdown finishes.
     */
    var time = 60
    /**
     * The message "what" value that the Handler treats as one countdown tick.
     */
    val msg1: Int = 0x111
    /**
     * Decides whether a puzzle response updates the open dialog or builds a new one. It is set by
     * the dialog's refresh button and cleared by each tap on the code button that fetches a
     * puzzle.
     */
    var refreshImage: Boolean = false
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msg1) {
                time--
                binding.codeDisband.isEnabled = false
                binding.codeDisband.text = "重新获取" + time + "S"
                binding.codeDisband.setTextColor(
                    CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.text_black)
                )
                if (time > 0) {
                    sendEmptyMessageDelayed(msg1, 1000)
                } else {
                    time = 60
                    binding.codeDisband.isEnabled = true
                    binding.codeDisband.text = "重新获取"
                    binding.codeDisband.setTextColor(Color.parseColor("#5786EE"))
                    // Clears every pending message and posted runnable on this Handler at the end
                    // of the countdown.
                    removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.code_disband -> {
                if (StringUtils.isNotBlankAndEmpty(phone)) {
                    // A loading dialog is shown before each request; every observer in getObserver
                    // dismisses it.
                    getLoadingDialog("", false)
                    // Until a puzzle is passed, every tap fetches an image puzzle in a new dialog,
                    // and the SMS is sent only after the puzzle passes. Every later tap sends the
                    // SMS directly.
                    if (isFirstSendMsg) {
                        refreshImage = false
                        viewModel.getVerifyImage(bindToLifecycle(), phone)
                    } else {
                        // Type 12 is also sent as "type" in the puzzle check parameters.
                        viewModel.sendSms(bindToLifecycle(), mContext, phone, 12)
                    }
                } else {
                    ToastUtil.show(mContext!!, "手机号错误，无法获取验证码")
                }
            }
            R.id.button_disband -> {
                // The code must be non-blank and the phone must pass the phone format check. If
                // either fails, the same "enter the code" toast is shown.
                if (StringUtils.isNotBlankAndEmpty(binding.etDisband.text.toString())
                    && StringUtils.isNotBlankAndEmpty(phone)
                    && StringUtils.isPhoneNumber(phone)
                ) {
                    changeOrgCreator()
                } else {
                    ToastUtil.show(mContext!!, "请输入验证码")
                }
            }
        }
    }

    /**
     * Sends the team id, the new creator's user id, the phone and the typed code. It is reached
     * only when both beans are present, because initView removes the click handlers otherwise.
     */
    private fun changeOrgCreator() {
        val params = HashMap<String, Any>()
        params["companyId"] = companyBean?.companyId!!
        params["userId"] = memberBean?.userId!!
        params["phone"] = phone
        params["code"] = binding.etDisband.text.toString()
        // On success a "changeOrgCreatorSuccess" event is posted before finish, so subscribers
        // learn of the transfer; on failure the error text is shown and the screen stays open.
        presenter.changeOrgCreator(
            bindToLifecycle(), params,
            onSuccess = {
                toastShort(this, "转让成功")
                EventBusUtils.sendEvent(EventBusEvent("changeOrgCreatorSuccess", null))
                finish()
            },
            onError = {
                toastShort(this, it)
            }
        )

    }

    /**
     * Registers one observer per view model result. Each observer first dismisses the loading
     * dialog opened by the request.
     */
    private fun getObserver() {
        viewModel.sendSmsSuccessObservable.observe(this) {
            dismissDialog()
            toastShort(this, "发送成功")
            // The countdown starts only after the send succeeds, so a failed send leaves the
            // button enabled.
            mHandler.sendEmptyMessage(msg1)
        }
        viewModel.sendSmsErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
        viewModel.getVerifyImageSuccessObservable.observe(this) {
            dismissDialog()
            // After a refresh in the open dialog, puzzle responses update that dialog instead of
            // building a new one, until the code button is tapped again.
            if (refreshImage) {
                // Reuses the views of the dialog already open. Passing the current URLs keeps the
                // old ones whenever the response leaves a URL blank.
                val pair = showImageVerifyIv(it, backUrl, bigIv, topUrl, smallIv)
                backUrl = pair.first
                topUrl = pair.second
                resetImageDistance(seekBar, smallIv, layoutParams)
            } else {
                showAndVerifyImage(it)
            }
        }
        viewModel.getVerifyImageErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
        // After a passed puzzle, isFirstSendMsg turns false, so later taps on the code button
        // request the SMS directly. The success overlay stays visible for 1500 ms, and then the
        // dialog closes and the countdown starts as after a direct send.
        viewModel.verifyImageSuccessObservable.observe(this) {
            dismissDialog()
            isFirstSendMsg = false
            ToastUtil.show(mContext!!, "图片匹配成功")
            maskIng.visibility = View.VISIBLE
            verifySuccessIv.visibility = View.VISIBLE
            mHandler.postDelayed({
                dialog?.dismiss()
                toastShort(this, "发送成功")
                mHandler.sendEmptyMessage(msg1)
            }, 1500)
        }
        viewModel.verifyImageErrorObservable.observe(this) {
            dismissDialog()
            // Only this exact failure text shows the inline failure label for one second; any
            // other error text is only toasted.
            if (it == "匹配失败") {
                fileText.visibility = View.VISIBLE
                fileText.postDelayed({
                    fileText.visibility = View.GONE
                }, 1000)
            }
            ToastUtil.show(mContext!!, it)
            // Every failure puts the slider and the puzzle piece back at the left edge for another
            // try.
            resetImageDistance(seekBar, smallIv, layoutParams)
        }
    }

    /**
     * The dialog and the views below are set only in showAndVerifyImage. The refresh path and the
     * verify error path read them, and those paths are reached only after a dialog has been built.
     */
    private var dialog: AlertDialog? = null
    private lateinit var bigIv: ImageView
    private lateinit var smallIv: ImageView
    private lateinit var seekBar: AppCompatSeekBar
    private lateinit var fileText: TextView
    private lateinit var verifySuccessIv: ImageView
    private lateinit var maskIng: View
    /**
     * True until a puzzle has passed once.
     */
    private var isFirstSendMsg = true
    /**
     * Builds a new puzzle dialog on every call and points the view fields at its views. Releasing
     * the slider sends the piece's position as a fraction of the background width.
     */
    private fun showAndVerifyImage(verifyImage: VerifyImageBean) {
        val v = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_image_verify, null)
        dialog = BottomDialogUtil.showBottomDialog(
            mContext!!,
            v,
            Gravity.CENTER
        )
        // Touches outside do not close the dialog, so it can only be closed by passing the puzzle
        // or from outside this method.
        dialog?.setCanceledOnTouchOutside(false)
        bigIv = v.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.bigIv)
        smallIv = v.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.smallIv)
        seekBar = v.findViewById<AppCompatSeekBar>(com.norrarix.ddbeslibrary.R.id.seekBar)
        fileText = v.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.fileText)
        maskIng = v.findViewById<View>(com.norrarix.ddbeslibrary.R.id.maskIng)
        verifySuccessIv = v.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.verifySuccessIv)
        // The refresh icon spins once over 500 ms. When the spin ends, a new puzzle is requested
        // and refreshImage is set, so the response updates this dialog instead of opening another
        // one.
        v.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.refresh).setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                v.animate().rotationBy(360f).setDuration(500)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            viewModel.getVerifyImage(
                                bindToLifecycle(), phone
                            )
                            refreshImage = true
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
            }
        })
        var pair = showImageVerifyIv(verifyImage, backUrl, bigIv, topUrl, smallIv)
        backUrl = pair.first
        topUrl = pair.second
        // While sliding, the piece's left margin follows the progress as a percentage of the
        // background width, capped so the piece stays inside. Example: background 300 px, piece 60
        // px, progress 50 gives 150; progress 90 gives 270, which is capped to 240. The params
        // object is kept in layoutParams for resetImageDistance.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                layoutParams = smallIv.layoutParams as ConstraintLayout.LayoutParams
                val maxDistance = bigIv.width
                val spmallDistance = smallIv.width
                val distance = maxDistance * progress * 0.01
                val moveDistance =
                    if (distance > maxDistance - spmallDistance) (maxDistance - spmallDistance).toInt() else distance.toInt()
                layoutParams?.leftMargin = moveDistance
                smallIv.layoutParams = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Computes the same capped offset as a fraction of the background width, so 240 of 300
            // px sends a scale of 0.8. Each image id is the file name between the last "/" and the
            // last "." of its URL, so ".../abc.png" gives "abc"; a blank URL sends an empty id.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val uploadProgressValue = seekBar!!.progress
                showLog("uploadProgressValue $uploadProgressValue")
                getLoadingDialog("获取图片验证码", false)
                val maxDistance = bigIv.width
                val spmallDistance = smallIv.width
                val distance = maxDistance * (uploadProgressValue * 0.01)
                val moveDistance =
                    if (distance > maxDistance - spmallDistance) (maxDistance - spmallDistance).toDouble() else distance
                val scale = moveDistance * 1.0 / maxDistance
                val params = HashMap<String, Any>()
                val newId =
                    if (StringUtils.isNotBlankAndEmpty(backUrl)) backUrl.substring(
                        backUrl.lastIndexOf("/") + 1,
                        backUrl.lastIndexOf(".")
                    ) else ""
                val orImgId = if (StringUtils.isNotBlankAndEmpty(topUrl)) topUrl.substring(
                    topUrl.lastIndexOf("/") + 1,
                    topUrl.lastIndexOf(".")
                ) else ""
                params["newId"] = newId
                params["oriId"] = orImgId
                params["phone"] = phone
                params["type"] = 12
                params["scale"] = scale
                viewModel.verifyImageWithMsg(bindToLifecycle(), params)
            }
        })
    }

    private var backUrl: String = ""//底部大图
    private var topUrl: String = ""//顶部小图
    /**
     * Loads the background with a placeholder, an error image and centre crop, and loads the piece
     * plainly. It returns the URLs now shown, keeping the passed ones when the response has a
     * blank URL.
     */
    private fun showImageVerifyIv(
        verifyImage: VerifyImageBean,
        backUrl: String,
        bigIv: ImageView,
        topUrl: String,
        smallIv: ImageView
    ): Pair<String, String> {
        var backImg = backUrl
        var smallImg = topUrl
        if (StringUtils.isNotBlankAndEmpty(verifyImage.backUrl)) {
            backImg = verifyImage.backUrl
            val options =
                RequestOptions.placeholderOf(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im)
                    .error(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im)
                    .centerCrop()
            ImageLoaderUtils.showImgWithOption(mContext!!, backImg, bigIv, options)
        }
        if (StringUtils.isNotBlankAndEmpty(verifyImage.topUrl)) {
            smallImg = verifyImage.topUrl
            ImageLoaderUtils.loadImage(this, smallIv, smallImg)
        }
        return Pair(backImg, smallImg)
    }

    /**
     * Null until the slider has moved once; resetImageDistance falls back to the piece's current
     * params in that case.
     */
    private var layoutParams: ConstraintLayout.LayoutParams? = null
    private fun resetImageDistance(
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        layoutParams: ConstraintLayout.LayoutParams?
    ) {
        // Resets the progress with animation and sets the piece's margin to 0 directly.
        seekBar.setProgress(0, true)
        var tempLayoutParams =
            layoutParams ?: (smallIv.layoutParams as ConstraintLayout.LayoutParams)
        tempLayoutParams.leftMargin = 0
        smallIv.layoutParams = tempLayoutParams
    }

    /**
     * Registers the observers once the screen's logic starts, before any request from a tap can
     * answer.
     */
    override fun initLogic() {
        super.initLogic()
        getObserver()
    }

    /**
     * Removes pending countdown ticks and the delayed dialog close, so neither touches the views
     * after destroy. The puzzle dialog is also dismissed and the reference dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        dialog?.run {
            dismiss()
            dialog = null
        }
    }
}
