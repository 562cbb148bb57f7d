/*
 * Verifies the logged-in user's phone by SMS code, then opens UnRegisterAccountActivity. The first
 * send tap goes through a slide-image check, whose dialog is built only when first needed. Later
 * send taps request the SMS code directly, and either kind of successful send starts a
 * handler-driven resend countdown. The view model reports results through the SMSCodeView
 * callbacks, and those for image and send requests dismiss the loading dialog shown before each
 * request. Confirming submits the typed code, and a passed check forwards the returned data to the
 * next screen.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.dalvirix.personal.R
import com.dalvirix.personal.databinding.ActivitySmsCodeBinding
import com.norrarix.common.util.ImageVerifyDialog
import com.norrarix.common.util.ImageVerifyTouchListener
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * 验证码页面
 */
class SMSCodeActivity : MyUseBindingActivity<ActivitySmsCodeBinding>(), SMSCodeView {

    /**
     * Assigned in initLogic; every request path calls it, so it must be set before any click
     * arrives.
     */
    lateinit var viewModel: SMSCodeViewModel
    private val title = "注销担当账号"
    /**
     * The same type value is sent with the image check, the SMS send and the SMS check.
     */
    private val smsCodeType = 16
    /**
     * Cleared as soon as the first image request starts, so every later send tap asks for the SMS
     * code directly, even if that image request failed.
     */
    private var isFirstSendMsg = true
    private var phone:String = ""
    /**
     * Seconds left on the resend countdown; it goes back to 60 once it reaches zero.
     */
    private var time:Int =60
    private var imageVerify: ImageVerifyDialog? = null

    /**
     * Each msg1 message is one countdown tick: it decrements time, disables the button, shows the
     * seconds left and re-posts itself one second later while time stays above zero. Starting from
     * 60, the immediate first tick shows 59, and the 60th tick, 59 seconds later, reaches 0,
     * re-enables the button and resets time.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msg1) {
                time--
                binding.tvSendCode.isEnabled = false
                binding.tvSendCode.text = "重新获取${time}S"
                binding.tvSendCode.setTextColor(CommonUtils.getColor(mContext!!,com.norrarix.ddbeslibrary.R.color.text_black))
                if (time > 0) {
                    sendEmptyMessageDelayed(msg1, 1000)
                } else {
                    time = 60
                    binding.tvSendCode.isEnabled = true
                    binding.tvSendCode.text = "重新获取"
                    binding.tvSendCode.setTextColor(Color.parseColor("#5786EE"))
                    removeCallbacksAndMessages(null)
                }
            }
        }
    }
    /**
     * Read only when a message is handled, so declaring it after the handler is harmless.
     */
    val msg1 = 0x111

    /**
     * Builds the dialog on first use, then shows it with the response's backUrl and topUrl.
     */
    override fun showImageVerify(data: VerifyImageBean) {
        dismissDialog()
        if (imageVerify == null){
            init()
        }
        imageVerify?.show(data.backUrl, data.topUrl)
    }

    override fun onGetImageVerifyFailed(msg: String) {
        dismissDialog()
        toastShort(msg)
    }

    /**
     * Routes the dialog's refresh and drag-check events back into this activity's request methods.
     */
    fun init() {
        imageVerify = ImageVerifyDialog.Builder()
            .with(this)
            .addTouchListener(object : ImageVerifyTouchListener {
                override fun onRefreshImage() {
                    onRefreshImageVerify()
                }

                override fun onCheckImage(backId: String, topId: String, scale: Double) {
                    onImageVerifyResult(backId, topId, scale)
                }
            })
            .build()
    }

    private fun checkCode() {
        // An invalid stored phone also blocks the check, with the same prompt as empty input.
        if (binding.etCodeInput.text.isNullOrBlank() || !StringUtils.isPhoneNumber(phone)) {
            toastShort("请输入验证码")
            return
        }
        viewModel.onCheckSMSCode(bindToLifecycle(), phone, smsCodeType, binding.etCodeInput.text.toString().trim())
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_send_code -> {
                // Rejects an empty or malformed phone before any loading dialog is shown.
                if (!StringUtils.isNotBlankAndEmpty(phone) || !StringUtils.isPhoneNumber(phone)){
                    ToastUtil.show(mContext!!,  "手机号错误，无法获取验证码")
                    return
                }
                showLoading()
                if (isFirstSendMsg) {
                    isFirstSendMsg = false
                    viewModel.onGetImageVerify(bindToLifecycle(), phone)
                } else {
                    viewModel.onGetSMSCode(bindToLifecycle(),phone, smsCodeType)
                }
            }
            R.id.btn_confirm -> {
                checkCode()
            }
            else -> {}
        }
    }

    fun onRefreshImageVerify() {
        showLoading()
        viewModel.onGetImageVerify(bindToLifecycle(), phone)
    }

    /**
     * Sends the dialog's ids and scale together with the phone and type; the verdict arrives in
     * onCheckImageVerifyResult.
     */
    fun onImageVerifyResult(newId: String, oriId: String, scale: Double) {
        showLoading()
        viewModel.onCheckImageVerify(
            bindToLifecycle(),
            phone,
            smsCodeType,
            newId,
            oriId,
            scale
        )
    }

    override fun onCheckImageVerifyResult(code: Int, msg: String) {
        dismissDialog()
        // Code 1 means the image check passed: the dialog's success callback hides it and starts
        // the countdown, just as a direct send does. Any other code resets the dialog so the user
        // can try again.
        if (code == 1) {
            imageVerify?.onVerifySuccess {
                imageVerify?.hide()
                toastShort("发送成功")
                mHandler.sendEmptyMessage(msg1)
            }
        } else {
            imageVerify?.onVerifyFailed()
            ToastUtil.show(mContext!!, msg)
            imageVerify?.reset()
        }
    }

    override fun onGetSmsCodeResult(success: Boolean, msg: String) {
        dismissDialog()
        if (success) {
            toastShort("发送成功")
            mHandler.sendEmptyMessage(msg1)
        } else {
            toastShort(msg)
        }
    }

    /**
     * checkCode shows no loading dialog, so this callback dismisses none. On success, data goes to
     * the next screen as the "code" extra and this screen finishes.
     */
    override fun onCheckSMSCodeResult(success: Boolean, data: String) {
        if (success) {
            startActivity(Intent(this,UnRegisterAccountActivity::class.java).apply {
                putExtra("code",data)
            })
            finish()
        } else {
            toastShort(data)
        }
    }

    /**
     * Hides the dialog and drops queued ticks, so the handler never touches the binding after
     * destruction.
     */
    override fun onDestroy() {
        imageVerify?.hide()
        mHandler.removeCallbacksAndMessages(null)//消息的移除
        super.onDestroy()
    }

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(SMSCodeViewModel::class.java)
        viewModel.initObserver(this, this)
    }

    override fun initView() {
        setPageTitle(title)
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        showToolBarLine()
        binding.tvSendCode.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)

        // Phone, name and avatar are filled only for a logged-in user; otherwise phone stays empty
        // and every send tap is rejected.
        if (UserHolder.isLogin()){
            val user = UserHolder.getCurrentUser()
            if (user != null){
                ImageLoaderUtils.loadImage(this,findViewById(R.id.civ_avatar), user.avatar)
                phone = user.mobile
                binding.tvName.text = user.name
                binding.tvPhone.text = "请验证手机号：${phone}"
            }
        }

    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_sms_code
    }

    override fun showToolBar():Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySmsCodeBinding {
        return ActivitySmsCodeBinding.inflate(layoutInflater)
    }
}
