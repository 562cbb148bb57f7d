/*
 * Runs the forgot-password screen. It takes the phone number and a type flag from the launching
 * intent or the stored value, puts the SMS code behind a slider image check, and resets the
 * password with the code the user types. Presenters injected in initView fetch and verify the
 * puzzle image. When the image matches, the dialog hides, and only when type is "password" does
 * the masked-number notice appear and a 60-second resend countdown start on the handler. Confirm
 * validates the three fields and calls the reset presenter; on success the screen logs in with the
 * new password and routes home after one second.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.util.ImageVerifyDialog
import com.norrarix.common.util.ImageVerifyTouchListener
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformerOnlyBean
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isEmpty
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isPassword
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.login.R
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.constract.PhoneVerityConstract
import com.norrarix.login.constract.SetPasswordConstract
import com.norrarix.login.databinding.ActivityLoginFindPwdBinding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import me.jessyan.autosize.internal.CustomAdapt
import javax.inject.Inject

/**
 * Acts as the reset presenter's view, so onSuccess and onError receive the outcome of
 * updatePassword.
 */
class LoginFindPwdActivity :
    MyUseBindingActivity<ActivityLoginFindPwdBinding>(),
    CustomAdapt,
    LoginConstract.LoginView {
    override fun getContentViewResId(): Int = R.layout.activity_login_find_pwd

    /**
     * Seconds left in the resend countdown. The handler decrements it before displaying it, so the
     * first value shown is 59, and it is put back to 60 when it reaches zero.
     */
    var time = 60
    /**
     * Message code the handler reacts to. sendCodeToDeal posts it once, and the handler reposts it
     * every second while time is above zero.
     */
    val msg1 = 0x112

    @Inject
    lateinit var getCodePresenter: PhoneVerityConstract.PhoneVerityPresenter

    @Inject
    lateinit var reSetPwdPresenter: SetPasswordConstract.SetPasswordPresenter

    /**
     * Account number used for the image check, the masked notice, the reset and the follow-up
     * login. It stays empty when neither the intent nor the stored userPhone has a non-blank
     * value.
     */
    private var phone = ""
    /**
     * Only the value "password" makes a successful image check start the countdown through
     * sendCodeToDeal.
     */
    private var type = ""
    private var recordMap = HashMap<String, String>()

    /**
     * Built lazily by init on the first image response, then reused for every refresh and result.
     */
    var imageVerify: ImageVerifyDialog? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginFindPwdBinding = ActivityLoginFindPwdBinding.inflate(layoutInflater)

    /**
     * Window features can only be requested before content is added, so the request goes in the
     * pre-content hook.
     */
    override fun beforeSetContent() {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        // The intent extra wins over the stored userPhone, and if both are blank the field keeps
        // its empty initial value. type falls back the same way, to empty.
        if (intent != null) {
            phone =
                if (isNotBlankAndEmpty(intent.getStringExtra("phone"))) {
                    intent.getStringExtra("phone") ?: ""

                } else if (isNotBlankAndEmpty((MMKVUtil.getString("userPhone")))) {
                    MMKVUtil.getString("userPhone")
                } else {
                    phone
                }
            type =
                if (isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                    intent.getStringExtra("type") ?: ""

                } else {
                    type
                }
        }
    }

    override fun initView() {
        // Injection must run before the presenters are used; reading a lateinit field before this
        // would throw.
        DaggerLoginInjectComponent.builder().build().inject(this)
        reSetPwdPresenter.setFindPwdView(this)
        // The button starts enabled with the retry label. An image challenge is requested as soon
        // as the screen opens, so the SMS flow begins without a tap.
        binding.findPwdGetCodeTv.isEnabled = true
        binding.findPwdGetCodeTv.text = "重新获取"
        requestImageVerify()
    }

    /**
     * Masks the number by keeping the first three characters and everything from index 8. For
     * example, 12345678901 becomes 123*****901, which is 11 characters. It then writes the notice,
     * starts the countdown and opens the keyboard on the code field.
     */
    fun sendCodeToDeal() {
        val phoneHead = phone.substring(0, 3)
        val phoneTail = phone.substring(8)
        val maskedPhone = "$phoneHead*****$phoneTail"

        val sendCodeInfoDes =
            "验证码已发送至您的手机" + maskedPhone + ",有效期5分钟"
        val sendCodeInfoBuilder =
            SpannableStringBuilder(sendCodeInfoDes)
        // The blue span runs from index 11, just after the 11-character prefix, to the fixed index
        // 22. It lines up with the masked number only when maskedPhone is 11 characters long, as
        // it is for an 11-digit phone.
        sendCodeInfoBuilder.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.text_blue_color_2)),
            11,
            22,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.findPwdDesTv.text = sendCodeInfoBuilder

        // Posting the first message with no delay makes the button switch to 59s immediately.
        mHandler.sendEmptyMessage(msg1)

        ScreenUtils.showSoftKeyboard(this@LoginFindPwdActivity, binding.findPwdCodeInputEt)
    }

    /**
     * On each tick it decrements time, disables the button and shows the seconds left, then
     * reschedules itself one second later. When time reaches zero it restores 60, re-enables the
     * button with the retry label in blue and clears queued messages, so the user sees 59s down to
     * 1s before retry returns.
     */
    @SuppressLint("HandlerLeak")
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == msg1) {
                time--
                binding.findPwdGetCodeTv.isEnabled = false
                binding.findPwdGetCodeTv.text = time.toString() + "s"
                binding.findPwdGetCodeTv.setTextColor(CommonUtils.getColor(mContext!!, LibR.color.text_hint_color_2))
                if (time > 0) {
                    this.sendEmptyMessageDelayed(msg1, 1000)
                } else {
                    time = 60
                    binding.findPwdGetCodeTv.isEnabled = true
                    binding.findPwdGetCodeTv.text = "重新获取"
                    binding.findPwdGetCodeTv.setTextColor(CommonUtils.getColor(mContext!!, LibR.color.text_blue_color_2))
                    this.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun initLogic() {
        // Both buttons are routed through onNoDoubleClick, with this activity as the listener,
        // while the back arrow finishes the screen directly.
        binding.findPwdGetCodeTv.setOnClickListener(this)
        binding.findPwdConfirmBtnTv.setOnClickListener(this)
        binding.itemnewBacklll.backNewIv.setOnClickListener {
            finish()
        }
    }

    /**
     * Get-code opens a fresh image challenge instead of sending an SMS directly. Confirm checks in
     * order that all three fields are non-empty, that the two passwords match, and that isPassword
     * accepts the new one; the first check that fails shows its toast and stops.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.find_pwd_get_code_tv -> {
                requestImageVerify()
            }
            R.id.find_pwd_confirm_btn_tv -> {
                val code = binding.findPwdCodeInputEt.text.toString()
                val newPwd = binding.findPwdNewPwdEt.text.toString()
                val confirm = binding.findPwdConfirmNewEt.text.toString()

                if (!isEmpty(code) && !isEmpty(newPwd) && !isEmpty(confirm)) {
                    if (newPwd != confirm) {
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "两次密码输入不一致",
                            DeviceUtil.dip2px(this@LoginFindPwdActivity, 40f)
                        )
                        return
                    }

                    if (!isPassword(newPwd)) {
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "密码格式不正确",
                            DeviceUtil.dip2px(this@LoginFindPwdActivity, 40f)
                        )
                        return
                    }

                    reSetPwd(phone, newPwd, code)

                } else {
                    ToastUtil.showCustomToastYRoute(
                        null,
                        mContext!!,
                        true,
                        "输入不能为空",
                        DeviceUtil.dip2px(this@LoginFindPwdActivity, 40f)
                    )
                }
            }
        }
    }

    /**
     * Holds the new password after the reset request so that onSuccess can log in with it.
     */
    private var updateCompletePassword = ""
    private fun reSetPwd(phone: String, password: String, code: String) {
        // The code text is passed to the presenter as an Int, and the API version as "v2".
        getLoadingDialog("修改密码", false)
        updateCompletePassword = password
        reSetPwdPresenter.updatePassword(
            bindToLifecycle(),
            mContext!!,
            phone,
            updateCompletePassword,
            code.toInt(),
            "v2"
        )
    }

    /**
     * After the reset succeeds, runs LoginHelper.onNewUserLogin for the phone, then requests a
     * login token with loginType 2 using the new password, the device model and the network type.
     * If the login fails, it hides the loading dialog and toasts the message; if it succeeds, it
     * continues to goHomePage.
     */
    override fun onSuccess(data: Any) {
        LoginHelper.onNewUserLogin(phone)

        val deviceModel = ConsValue.deviceModel
        val netType = DeviceUtil.getNetType(applicationContext)
        if (isNotBlankAndEmpty(imei)) {
            CommonUtils.publicLogin(
                LoginService.getLoginToken(
                    basic = "Basic YXBwOmFwcA==",
                    loginType = 2,
                    imei = imei,
                    system = deviceModel,
                    ssid = "",
                    userName = phone,
                    networkType = netType,
                    password = updateCompletePassword, version = "v2"
                )!!
                    .compose(bindToLifecycle())
                    .compose(ErrorTransformerOnlyBean.getInstance()),
                bindToLifecycle(), {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                }, {
                    goHomePage()
                })

        } else {
            CommonUtils.publicLogin(
                LoginService.getLoginToken(
                    basic = "Basic YXBwOmFwcA==",
                    loginType = 2,
                    imei = imei,
                    system = deviceModel,
                    ssid = "",
                    userName = phone,
                    networkType = netType,
                    password = updateCompletePassword, version = "v2"
                )!!
                    .compose(bindToLifecycle())
                    .compose(ErrorTransformerOnlyBean.getInstance()),
                bindToLifecycle(), {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                }, {
                    goHomePage()
                })
        }
    }

    /**
     * Shows the confirmation layout in a centred dialog. One second later, on the main-thread
     * handler, it closes the dialog, navigates to the home route through ARouter and finishes this
     * screen.
     */
    private fun goHomePage() {
        val dialog = MyDialog(
            mContext!!, 230,
            60, "", false, false, 0
        )
        val view = View.inflate(mContext, R.layout.dialog_password_set, null)
        dialog.setView(view, Gravity.CENTER)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        //延时销毁弹窗，跳转到首页
        BaseApplication.mMainThreadHandler.postDelayed({
            dialog.dismiss()
            ARouter.getInstance().build("/app/HomeActivity").navigation()
            finish()
        }, 1000)
    }

    /**
     * Error path for the reset presenter: it clears the loading dialog and shows the message.
     */
    override fun onError(msg: String) {
        dismissDialog()
        ToastUtil.show(mContext!!, msg)
    }

    /**
     * Because isBaseOnWidth returns false, AutoSize scales this screen against a 640dp height.
     */
    override fun getSizeInDp(): Float = 640f

    override fun isBaseOnWidth(): Boolean = false

    /**
     * Fetches a puzzle for the current phone. On success it creates the dialog on first use and
     * shows the background and piece images by URL; the refresh callback calls this again, so each
     * refresh reuses the same dialog.
     */
    private fun requestImageVerify() {
        getLoadingDialog("获取图片验证码", false)
        getCodePresenter.getVerifyImage(
            bindToLifecycle(),
            phone,
            {
                dismissDialog()
                if (imageVerify == null) {
                    init()
                }
                imageVerify?.show(it.backUrl, it.topUrl)
            },
            { err ->
                dismissDialog()
                ToastUtil.show(mContext!!, err)
            }
        )
    }

    /**
     * Wires the dialog's callbacks. A refresh fetches a new image pair, and a drop sends the two
     * image ids and the scale to checkImageVerify with the current phone.
     */
    fun init() {
        imageVerify = ImageVerifyDialog.Builder().with(this@LoginFindPwdActivity)
            .addTouchListener(object : ImageVerifyTouchListener {
                override fun onRefreshImage() {
                    requestImageVerify()
                }

                override fun onCheckImage(backId: String, topId: String, scale: Double) {
                    checkImageVerify(phone, backId, topId, scale)
                }
            }).build()
    }

    private fun checkImageVerify(
        account: String,
        newId: String,
        oriId: String,
        scale: Double
    ) {
        // Builds the payload for verifyImageWithMsg, and type is sent as an Int rather than a
        // string.
        val verifyImageMap = HashMap<String, Any>()
        verifyImageMap["phone"] = account
        verifyImageMap["newId"] = newId
        verifyImageMap["oriId"] = oriId
        verifyImageMap["scale"] = scale
        verifyImageMap["type"] = "4".toInt()

        // The countdown starts only inside the dialog's success callback and only for type
        // "password". On failure the dialog shows its failed state and resets so the user can try
        // again.
        getCodePresenter.verifyImageWithMsg(
            bindToLifecycle(),
            verifyImageMap,
            {
                dismissDialog()
                // 图片匹配成功后，服务端发出短信
                ToastUtil.show(mContext!!, "图片匹配成功，短信已发送")
                imageVerify?.onVerifySuccess {
                    imageVerify?.hide()
                    //密码配置
                    if (type == "password") {
                        sendCodeToDeal()
                    }
                }
            },
            {
                dismissDialog()
                ToastUtil.show(mContext!!, "匹配失败")
                imageVerify?.onVerifyFailed()
                imageVerify?.reset()
            }
        )
    }

    /**
     * Clearing the handler stops pending countdown ticks from running against the binding after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun openArouterReceive(): Boolean = true

    /**
     * The layout supplies its own back arrow through itemnewBacklll, so the base toolbar is turned
     * off.
     */
    override fun showToolBar(): Boolean = false
}
