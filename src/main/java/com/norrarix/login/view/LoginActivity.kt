/*
 * Runs the login screen, which supports phone plus password, phone plus SMS code, and WeChat
 * login. Two text watchers enable the confirm button only when both fields are non-empty. The
 * click handler checks the input and calls the injected presenter. The presenter reports back
 * through onSuccess, onError, onVerifySuccess, onWxSuccess and the other callbacks, which open the
 * home page, start the resend countdown, show a slider image check or show the not-registered
 * dialog. Each navigation away from this screen finishes it after a one-second delay, so the
 * shared-element transitions from et1Login can play.
 */
package com.norrarix.login.view

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.norrarix.common.base.isDebug
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.login.R
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.databinding.ActivityLoginBinding
import com.norrarix.login.inject.DaggerLoginInjectComponent

import java.util.HashMap
import java.util.HashSet

import kotlin.jvm.internal.Ref

import me.jessyan.autosize.internal.CustomAdapt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the presenter's view. Through CustomAdapt, screen sizing is scaled against a 640dp
 * screen height, because getSizeInDp returns 640 and isBaseOnWidth returns false.
 */
class LoginActivity : MyUseBindingActivity<ActivityLoginBinding>(), CustomAdapt,
    LoginConstract.LoginView {

    /**
     * Pixel distance that layout1 moves up while the soft keyboard is showing. It stays 0 until
     * initView converts 60dp with the device density.
     */
    private var transY = 0
    override fun getContentViewResId(): Int = R.layout.activity_login

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginBinding =
        ActivityLoginBinding.inflate(layoutInflater)

    /**
     * Starts as the intent's phone extra or the stored "userPhone". It is overwritten with the
     * validated field text just before a login or code request.
     */
    var phone: String = ""
    /**
     * Filled together with openId (and wxName, when present) by the "bind_by_wechat" event. All
     * three are forwarded to PhoneVerifyActivity when WeChat login fails as unregistered.
     */
    private var unionid: String = ""
    private var openId: String = ""

    /**
     * Seconds left in the resend countdown. mHandler decrements it once per tick and sets it back
     * to 60 when the countdown ends.
     */
    var time = 60
    /**
     * Mode flag switched by login_verify. When true, et2Login holds an SMS code: the watcher cuts
     * it to 6 characters, the password-format check is skipped and userVerifyLogin is called
     * instead of userLogin.
     */
    private var isVerifyLogin = false
    /**
     * True only while layout1 is moved up, so the keyboard-hidden branch resets translationY once
     * instead of on every layout pass.
     */
    private var isAnim = false

    /**
     * Message.what value that drives the countdown ticks in mHandler.
     */
    val msg1 = 0x111
    /**
     * Counts taps on imgTop in debug builds. The tap after it reaches 5 opens the environment
     * switch page.
     */
    private var logClickCount = 0
    /**
     * Increases only when an error message equals "手机号或密码错误" exactly. Once it is non-zero,
     * onSuccess shows the slider image check instead of entering the main page.
     */
    private var loginErrorNum = 0//密码登录报错次数
    /**
     * Non-empty flags for the two fields, kept by the watchers. The confirm button is enabled only
     * when both are true.
     */
    private var et1_has = false
    private var et2_has = false
    private var wxName: String = ""
    lateinit var presenter: LoginConstract.LoginPresenter
    /**
     * Cleared and then reloaded from CommonUtils.getRecordMMKVInfo in onSuccess. The image check
     * opens only when the reloaded map is non-empty.
     */
    var recordMap = HashMap<String, String>()
    /**
     * Holds the slider verification bottom dialog so onDestroy can dismiss it.
     */
    var dialog: AlertDialog? = null
    override fun getSizeInDp(): Float = 640f

    override fun isBaseOnWidth(): Boolean = false

    //隐藏顶部标题
    override fun showToolBar(): Boolean = false

    override fun openArouterReceive(): Boolean = true

    /**
     * Window.requestFeature has to run before the content view is set. Content transitions are
     * needed for the scene-transition animations started with et1Login as the shared element.
     */
    override fun beforeSetContent() {
        //启用内容转场动画
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    /**
     * Sets the status bar style, then prefills phone in this order: a non-blank intent extra
     * first, otherwise a non-blank stored "userPhone", otherwise it stays empty.
     */
    override fun initImmersion() {
        whiteStatusBarBlackFont()
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("phone"))) {
                phone = intent.getStringExtra("phone") ?: ""
            } else {
                if (StringUtils.isNotBlankAndEmpty(MMKVUtil.getString("userPhone"))) {
                    phone = MMKVUtil.getString("userPhone")
                }
            }
        }
    }

    /**
     * presenter is lateinit and is filled by inject, so injection must happen before setView.
     * Reading presenter earlier throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        DaggerLoginInjectComponent.builder().build().inject(this)
        presenter.setView(this)
        //键盘出现错位的解决方法
        setListenerToRootView()
        transY = DeviceUtil.dip2px(this, 60f)

        // Without WeChat installed, the WeChat row and button are made INVISIBLE rather than GONE,
        // so the space they take in the layout is kept.
        if (!CommonUtils.isHaveWeChat(mContext!!)) {
            showLog("weixin unInstalled")
            binding.layout2Login.visibility = View.INVISIBLE
            binding.loginWx.visibility = View.INVISIBLE
        }

        dealTextWatcher()

        // Limits the phone field to 11 characters. Longer pasted text is cut by the filter.
        binding.et1Login.filters = arrayOf(InputFilter.LengthFilter(11))
        StringUtils.setEtFilter(binding.et2Login)
        // The screen opens in password mode with the input masked, matching the unselected state
        // of secLogin.
        binding.et2Login.inputType = EditorInfo.TYPE_CLASS_TEXT or
                EditorInfo.TYPE_TEXT_VARIATION_PASSWORD

        // Posted to the view's queue so the animation starts after the layout has been attached,
        // not during initView.
        binding.loginAnimLayout.post {
            binding.loginAnimLayout.startAnim()
        }

        // 启动动画
        dealIcon5Animation()

    }

    /**
     * Moves loginIcon5's top margin from 0 to 100 raw pixels (not dp) over 800ms. ValueAnimator's
     * default accelerate-decelerate curve gives a value of about 50 at 400ms. setMargins also sets
     * the left, right and bottom margins to 0.
     */
    private fun dealIcon5Animation() {
        // 启动动画
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 800
        animator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            val layoutParams = binding.loginIcon5.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, currentValue, 0, 0)
            binding.loginIcon5.layoutParams = layoutParams
            binding.loginIcon5.requestLayout()
        }
        animator.start()
    }

    /**
     * The two watchers share et1_has and et2_has. Each one recomputes the confirm button after its
     * own field changes, so the button follows whichever field changed last together with the
     * other field's stored flag.
     */
    private fun dealTextWatcher() {
        binding.et1Login.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()) {
                    binding.del1Login.visibility = View.VISIBLE
                    et1_has = true
                } else {
                    binding.del1Login.visibility = View.GONE
                    et1_has = false
                }
                if (et1_has && et2_has) {
                    binding.loginConfirm.isEnabled = true
                    binding.loginConfirm.setBackgroundResource(R.drawable.bg_button)
                } else {
                    binding.loginConfirm.isEnabled = false
                    binding.loginConfirm.setBackgroundResource(
                        com.norrarix.ddbeslibrary.R.drawable.shape_button_grey
                    )
                }
            }
        })

        binding.et2Login.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.isNotEmpty()) {
                    binding.del2Login.visibility = View.VISIBLE
                    if (isVerifyLogin) {
                        // In code mode, input longer than 6 characters is cut back. Deleting
                        // inside afterTextChanged runs this watcher once more with the shortened
                        // text. For example, pasting "1234567" leaves "123456".
                        if (editable.length > 6) {
                            editable.delete(6, editable.length)
                        }
                    } else {
                        // The show/hide password eye appears only in password mode, and only while
                        // the field has text.
                        binding.secLogin.visibility = View.VISIBLE
                    }
                    et2_has = true
                } else {
                    binding.del2Login.visibility = View.GONE
                    et2_has = false
                    // In code mode secLogin is left alone here, because the mode switch has
                    // already hidden it.
                    if (!isVerifyLogin) {
                        binding.secLogin.visibility = View.GONE
                    }
                }
                if (et1_has && et2_has) {
                    binding.loginConfirm.isEnabled = true
                    binding.loginConfirm.setBackgroundResource(R.drawable.bg_button)
                } else {
                    binding.loginConfirm.isEnabled = false
                    binding.loginConfirm.setBackgroundResource(
                        com.norrarix.ddbeslibrary.R.drawable.shape_button_grey)
                }
            }
        })
    }

    /**
     * Fills the phone field, reads the device id, wires the debug shortcut and registers every
     * clickable view with this activity's onNoDoubleClick.
     */
    override fun initLogic() {
        if (StringUtils.isNotBlankAndEmpty(phone)) {
            binding.et1Login.setText(phone)
            binding.et1Login.setSelection(binding.et1Login.text.length)
        }

        dealPhoneImeiPermission()

        // In debug builds, taps 1 to 5 only count. The 6th tap opens "/dalvirixLib/env_change",
        // resets the counter and finishes this screen after the delay. Release builds remove the
        // listener.
        if (isDebug()) {
            binding.imgTop.setOnClickListener {
                if (logClickCount < 5) {
                    logClickCount++
                } else {
                    //跳转到环境切换页面
                    ARouter.getInstance().build("/dalvirixLib/env_change").navigation()
                    logClickCount = 0
                    delayFinish()
                }
            }
        } else {
            binding.imgTop.setOnClickListener(null)
        }

        binding.del1Login.setOnClickListener(this)
        binding.del2Login.setOnClickListener(this)
        binding.secLogin.setOnClickListener(this)
        binding.loginConfirm.setOnClickListener(this)
        // Starts disabled. It turns on only after the watchers see text in both fields.
        binding.loginConfirm.isEnabled = false
        binding.loginRegister.setOnClickListener(this)
        binding.loginWx.setOnClickListener(this)
        binding.loginForget.setOnClickListener(this)
        binding.loginVerify.setOnClickListener(this)
        binding.loginTvVerify.setOnClickListener(this)
        if (StringUtils.isNotBlankAndEmpty(phone)) {
            binding.et1Login.setText(phone)
            binding.et1Login.setSelection(phone.length)
        }
    }

    /**
     * 处理android 10 权限问题获取不到IMEI的问题
     */
    private fun dealPhoneImeiPermission() {
        // On Android 10 (Q) and later no permission is requested, and getDeviceId is called with
        // false. Below Q, READ_PHONE_STATE is requested: the grant callback calls the one-argument
        // getDeviceId and the deny callback passes false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei = DeviceIdUtil.getDeviceId(mContext, false)
        } else {
            PermissionUtils.requestPermissionActivity(this,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                "登录需要获取手机信息权限",
                {
                    imei = DeviceIdUtil.getDeviceId(mContext)
                },
                {
                    imei = DeviceIdUtil.getDeviceId(mContext, false)
                })
        }
        MMKVUtil.saveString("imei", imei)
    }

    /**
     * Handles clicks for the views registered in initLogic, chosen by view id.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.del1_login -> binding.et1Login.text.clear()
            R.id.del2_login -> binding.et2Login.text.clear()
            // isSelected on secLogin means the password is visible. The caret is moved back to the
            // end because replacing inputType can move the selection.
            R.id.sec_login -> {
                if (binding.secLogin.isSelected) {
                    binding.secLogin.isSelected = false
                    binding.secLogin.setImageDrawable(resources.getDrawable(R.drawable.close_img))
                    binding.et2Login.inputType =
                        EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                    binding.et2Login.setSelection(binding.et2Login.text.length)
                } else {
                    binding.secLogin.isSelected = true
                    binding.secLogin.setImageDrawable(resources.getDrawable(R.drawable.open_img))
                    binding.et2Login.inputType =
                        EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    binding.et2Login.setSelection(binding.et2Login.text.length)
                }
            }
            // Checks run in this order: phone empty, phone format, then second field empty, then
            // mode. Because the isVerifyLogin branch comes before the isPassword check, any
            // non-empty code such as "12" is sent to userVerifyLogin without a format check.
            R.id.login_confirm -> {
                val etStr1 = binding.et1Login.text.toString()
                val etStr2 = binding.et2Login.text.toString()
                when {
                    StringUtils.isEmpty(etStr1) -> {
                        // Error toasts are drawn 40dp from their reference position.
                        val margin = DeviceUtil.dip2px(this, 40f)
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "请输入正确的手机号码",
                            margin
                        )
                        return
                    }
                    !StringUtils.isPhoneNumber(etStr1) -> {
                        val margin = DeviceUtil.dip2px(this, 40f)
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "请输入正确的手机号码",
                            margin
                        )
                        return
                    }
                    else -> phone = etStr1
                }

                when {
                    StringUtils.isEmpty(etStr2) -> {
                        val margin = DeviceUtil.dip2px(this, 40f)
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            if (isVerifyLogin) {
                                "验证码不能为空"
                            } else {
                                "密码不能为空"
                            },
                            margin
                        )
                        return
                    }
                    isVerifyLogin -> userVerifyLogin(phone, etStr2)

                    !StringUtils.isPassword(etStr2) -> {
                        val margin = DeviceUtil.dip2px(this, 40f)
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "密码格式不正确",
                            margin
                        )
                        return
                    }
                    else -> userLogin(phone, etStr2)
                }
            }
            // Opens RegisterActivity with et1Login as the shared element "et_transition" and
            // passes the typed phone only when it is not blank. This screen then finishes one
            // second later.
            R.id.login_register -> {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    binding.et1Login,
                    "et_transition"
                )
                val intent = Intent(mContext, RegisterActivity::class.java)
                if (StringUtils.isNotBlankAndEmpty(binding.et1Login.text.toString())) {
                    intent.putExtra("phone", binding.et1Login.text.toString())
                }
                startActivity(intent, options.toBundle())
                delayFinish()
            }
            // WechatHelper receives a callback object built from the helper itself. The failure
            // lambda only writes a log line.
            R.id.login_wx -> {
                var wechatHelper = WechatHelper()
                wechatHelper.initApiWithLogin(this, LoginActivityOnNoDoubleClick1(wechatHelper), {
                    showLog("微信登录 服务器相应失败。。。。。。。。", "wx")
                })
            }
            // Same transition as register, but opens PhoneVerifyActivity with type "password" for
            // a password reset.
            R.id.login_forget -> {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    binding.et1Login,
                    "et_transition"
                )
                val intent = Intent(mContext, PhoneVerifyActivity::class.java)
                if (StringUtils.isNotBlankAndEmpty(binding.et1Login.text.toString())) {
                    intent.putExtra("phone", binding.et1Login.text.toString())
                }
                intent.putExtra("type", "password")
                startActivity(intent, options.toBundle())
                delayFinish()
            }
            // The field is cleared before the flag changes. The watcher therefore sees empty text,
            // sets et2_has to false and disables confirm in both directions.
            R.id.login_verify -> {
                binding.et2Login.setText("")
                if (!isVerifyLogin) {
                    isVerifyLogin = true
                    binding.loginVerify.text = "密码登录"
                    binding.loginTvVerify.visibility = View.VISIBLE
                    binding.secLogin.visibility = View.GONE
                    // Code mode switches to a number keypad and shows the send-code button. Going
                    // back to password mode resets the eye to hidden and shows masked text.
                    binding.et2Login.inputType = EditorInfo.TYPE_CLASS_NUMBER
                    binding.et2Login.hint = "请输入验证码"
                } else {
                    isVerifyLogin = false
                    binding.loginVerify.text = "验证码登录"
                    binding.secLogin.visibility = View.VISIBLE
                    binding.secLogin.isSelected = false
                    binding.secLogin.setImageDrawable(resources.getDrawable(R.drawable.close_img))
                    binding.loginTvVerify.visibility = View.GONE
                    binding.et2Login.inputType =
                        EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                    binding.et2Login.setSelection(binding.et2Login.text.length)
                    binding.et2Login.hint = "请输入密码"
                }
            }
            // Send-code button. It checks the phone the same way confirm does, but with its own
            // message for an empty field.
            R.id.login_tv_verify -> {
                when {
                    StringUtils.isEmpty(binding.et1Login.text.toString()) -> {
                        val margin = DeviceUtil.dip2px(this, 40f)
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "请输入手机号",
                            margin
                        )
                        return
                    }
                    !StringUtils.isPhoneNumber(binding.et1Login.text.toString()) -> {
                        val margin = DeviceUtil.dip2px(this, 40f)
                        ToastUtil.showCustomToastYRoute(
                            null,
                            mContext!!,
                            true,
                            "请输入正确的手机号码",
                            margin
                        )
                        return
                    }
                    else -> {
                        phone = binding.et1Login.text.toString()
                        //判断是不是第一次调用校验
                        val verifyLoginSet = HashSet<String>()
                        if (MMKVUtil.containKey("isFirstUseVerifyCode")) {
                            verifyLoginSet.addAll(MMKVUtil.getStringSet("isFirstUseVerifyCode"))
                        }

                        if (!verifyLoginSet.contains(phone)) {
                            verifyLoginSet.add(phone)
                            // The phone is saved before the request is sent, so even if the
                            // request fails, the next tap for that phone takes the direct
                            // getVerify path.
                            MMKVUtil.saveStringSet("isFirstUseVerifyCode", verifyLoginSet)
                            presenter.verifyIsFirstUse(bindToLifecycle(), mContext!!, phone,
                                imei,
                                7,
                                {
                                    openImageVerify("1")
                                },
                                {
                                    // Error code 1104 opens the not-registered dialog. Any other
                                    // error shows the server message.
                                    if (it.code == 1104) {
                                        phoneNoRegister()
                                    } else {
                                        ToastUtil.show(mContext!!, it.message)
                                    }
                                }
                            )
                        } else {
                            getLoadingDialog("获取验证码", false)
                            presenter.getVerify(bindToLifecycle(), mContext!!, phone)
                        }
                    }
                }
            }
        }
    }

    /**
     * 延迟finish login activity
     */
    fun delayFinish() {
        // Uses the application's main-thread handler. finish() runs 1000ms after the call, so the
        // started activity's transition plays first.
        BaseApplication.mMainThreadHandler.postDelayed(
            {
                finish()
            },
            1000L
        )
    }

    /**
     * Shows a loading dialog, fetches the slider images for phone and dismisses the dialog on both
     * outcomes. isNeedCode is "1" from the send-code path and "0" from onSuccess, and is passed
     * unchanged to the seek bar listener.
     */
    private fun openImageVerify(isNeedCode: String) {
        getLoadingDialog("获取图片验证码", false)
        presenter.getVerifyImage(bindToLifecycle(),
            phone,
            {
                dismissDialog()
                showAndVerifyImage(it, isNeedCode)
            },
            {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            }
        )
    }

    private fun showAndVerifyImage(verifyImage: VerifyImageBean, needCode: String) {
        // Ref holders let the refresh listener and the seek bar listener share and replace the
        // same values. layoutParams starts with a null element, and resetImageDistance handles
        // that case.
        val layoutParams = Ref.ObjectRef<ConstraintLayout.LayoutParams>()
        val imgView = View.inflate(mContext!!, com.norrarix.ddbeslibrary.R.layout.dialog_image_verify, null)
        // The dialog can't be closed by tapping outside, so the user must finish the slider or
        // leave the screen.
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, imgView, Gravity.CENTER)?.apply {
            setCanceledOnTouchOutside(false)
        }
        val imgSmall = imgView.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.bigIv)
        val imgBottomSmall = imgView.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.smallIv)
        val seekBar = imgView.findViewById<AppCompatSeekBar>(com.norrarix.ddbeslibrary.R.id.seekBar)
        val tvYijian = imgView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.fileText)
        val maskIng = imgView.findViewById<View>(com.norrarix.ddbeslibrary.R.id.maskIng)
        val verifySuccessIv = imgView.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.verifySuccessIv)
        val refreshIv = imgView.findViewById<ImageView>(com.norrarix.ddbeslibrary.R.id.refresh)
        val backUrl = Ref.ObjectRef<String>().apply { element = "" }
        val topUrl = Ref.ObjectRef<String>().apply { element = "" }
        refreshIv.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                v.animate().rotationBy(360f).setDuration(500)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(LoginActivityAnimationListener(this@LoginActivity, backUrl, imgSmall, topUrl,
                        imgBottomSmall, seekBar, layoutParams))
            }
        })
        // The first load stores the URLs that are actually shown into the shared refs, so later
        // refreshes and checks read the current pair.
        verifyImage.let { verify ->
            run {
                val pair = showImageVerifyIv(verify, backUrl.element, imgSmall, topUrl.element, imgBottomSmall)
                backUrl.element = pair.first
                topUrl.element = pair.second
            }
        }
        seekBar.setOnSeekBarChangeListener(LoginActivityShowAndVerifyImageListener(layoutParams, imgBottomSmall,
            imgSmall, this, backUrl, topUrl,
            needCode, maskIng, verifySuccessIv, tvYijian, seekBar))

    }

    /**
     * Opens VerifyActivity with type "firstLogin", passing the typed phone and password as plain
     * string extras, and then finishes this screen after the delay.
     */
    fun enterFirstLoginVerifyPage() {
        val intent = Intent(mContext, VerifyActivity::class.java)
        intent.putExtra("type", "firstLogin")
        intent.putExtra("phone", binding.et1Login.text.toString())
        intent.putExtra("password", binding.et2Login.text.toString())
        startActivity(intent)
        delayFinish()
    }

    /**
     * A blank URL in the bean keeps the previous one and skips reloading that image. For example,
     * a blank backUrl with topUrl "x" returns (old backUrl, "x") and only the small piece is
     * reloaded. The background uses centerCrop with a placeholder and error drawable.
     */
    fun showImageVerifyIv(
        verifyImage: VerifyImageBean,
        backUrl: String,
        bigIv: ImageView,
        topUrl: String,
        smallIv: ImageView,
    ): Pair<String, String> {
        var shownBackUrl = backUrl
        var shownTopUrl = topUrl
        if (StringUtils.isNotBlankAndEmpty(verifyImage.backUrl)) {
            shownBackUrl = verifyImage.backUrl

            val options = RequestOptions.placeholderOf(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im)
                .error(com.norrarix.ddbeslibrary.R.drawable.image_placeholder_im)
                .centerCrop()
            ImageLoaderUtils.showImgWithOption(mContext!!, shownBackUrl, bigIv, options)
        }
        if (StringUtils.isNotBlankAndEmpty(verifyImage.topUrl)) {
            shownTopUrl = verifyImage.topUrl
            ImageLoaderUtils.loadImage(this, smallIv, shownTopUrl)
        }
        return Pair(shownBackUrl, shownTopUrl)
    }

    /**
     * Animates the slider back to 0 and sets the piece's left margin to 0. When no layoutParams
     * are passed, it uses the piece's current params.
     */
    fun resetImageDistance(
        seekBar: AppCompatSeekBar,
        smallIv: ImageView,
        layoutParams: ConstraintLayout.LayoutParams?,
    ) {
        seekBar.setProgress(0, true)
        (layoutParams ?: smallIv.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = 0
            smallIv.layoutParams = this
        }

    }

    /**
     * 验证码登录
     * @param phone 手机号
     * @param verify 短信验证码
     */
    private fun userVerifyLogin(phone: String, verify: String) {
        // Clears the previous user's data through LoginHelper for the typed phone before sending
        // the request.
        isNeedClearOldInfo()
        getLoadingDialog("验证码登录", false)
        // Passes four lifecycle bindings, then the context, client value 2, the push token, the
        // device model, an empty extra, the phone, the network type, the SMS code and version
        // "v2".
        presenter.userVerifyLogin(bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            mContext,
            2,
            UserHolder.getCurrentPushToken(),
            ConsValue.deviceModel,
            "",
            phone,
            DeviceUtil.getNetType(applicationContext),
            verify,
            "v2")
    }

    /**
     * 密码登录
     * @param account 手机号
     * @param password 密码
     */
    @SuppressLint("CheckResult")
    private fun userLogin(account: String, password: String) {
        isNeedClearOldInfo()
        getLoadingDialog("密码登录", false)
        // Same argument layout as the code login, with the account and password in place of the
        // phone and code.
        presenter.userLogin(bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            mContext,
            2,
            UserHolder.getCurrentPushToken(),
            ConsValue.deviceModel,
            "",
            account,
            DeviceUtil.getNetType(applicationContext),
            password,
            "v2"
        )
    }

    /**
     * Any event code other than "bind_by_wechat" is ignored. "login_by_register" is returned early
     * on purpose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatLogin(event: EventBusEvent<String>) {
        if (event.code == "login_by_register") {
            //注册登录事件在此不处理
            return
        } else {
            if (event.code == "bind_by_wechat") {
                val data = event.data as String
                // The contains(":") check means split returns at least two parts, so arr[1]
                // exists. "a:b:c" sets openId, unionid and wxName. "a:b", or four or more parts,
                // sets only the first two, so an older wxName is kept.
                if (StringUtils.isNotBlankAndEmpty(data) && data.contains(":")) {
                    var arr = data.split(":")
                    if (arr.isNotEmpty()) {
                        when (arr.size) {
                            3 -> {
                                openId = arr[0]
                                unionid = arr[1]
                                wxName = arr[2]
                            }
                            else -> {
                                openId = arr[0]
                                unionid = arr[1]
                            }
                        }
                    }

                    // Both ids must be non-blank. Only unionid is sent, as "wxAuthId", and a null
                    // push token is sent as "".
                    if (StringUtils.isNotBlankAndEmpty(unionid) && StringUtils.isNotBlankAndEmpty(
                            openId)
                    ) {
                        isNeedClearOldInfo()
                        val paramMap = HashMap<String, Any>()
                        paramMap["wxAuthId"] = unionid
                        paramMap["version"] = "v2"
                        paramMap["deviceMark"] = UserHolder.getCurrentPushToken() ?: ""
                        paramMap["deviceModel"] = ConsValue.deviceModel
                        paramMap["network"] = DeviceUtil.getNetType(applicationContext)
                        paramMap["extra"] = ""
                        paramMap["client"] = 2

                        getLoadingDialog("微信登录", false)
                        presenter.wxLogin(bindToLifecycle(), bindToLifecycle(),
                            bindToLifecycle(), bindToLifecycle(), mContext!!,
                            paramMap
                        )
                    } else {
                        ToastUtil.show(mContext!!, "微信登录失败")
                    }
                } else {
                    ToastUtil.show(mContext!!, "微信登录失败")
                }
            }
        }
    }

    /**
     * Passes the phone currently typed in et1Login, not the phone field, to LoginHelper.
     */
    private fun isNeedClearOldInfo() {
        LoginHelper.onNewUserLogin(binding.et1Login.text.toString())
    }

    /**
     * The global layout listener runs on every layout pass. It moves layout1 up by transY while
     * the keyboard is open and moves it back once when the keyboard closes.
     */
    private fun setListenerToRootView() {
        val rootView = window.decorView.findViewById(android.R.id.content) as View
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (isKeyboardShown(rootView)) {
                binding.layout1.translationY = -transY.toFloat()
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
     * Despite its name, statusBarHeight is a 100dp threshold compared with the gap between the
     * root view's bottom and the visible frame's bottom. At density 3 the threshold is 300px, so
     * an 800px keyboard counts as shown and a 130px navigation bar does not.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val statusBarHeight = 100
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val displayMetrics = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - rect.bottom
        Log.e("diff", heightDiff.toString())
        return heightDiff > statusBarHeight * displayMetrics.density
    }

    /**
     * With no counted password errors, goes to the main page. Otherwise, it opens the image check
     * with "0" only if the reloaded record map is non-empty; if the map is empty, only the loading
     * dialog is dismissed.
     */
    override fun onSuccess(data: Any) {
        dismissDialog()
        if (loginErrorNum == 0) {
            enterMainPage()
        } else {
            recordMap.clear()
            recordMap = CommonUtils.getRecordMMKVInfo()
            if (!recordMap.isNullOrEmpty()) {
                openImageVerify("0")
            }
        }
    }

    /**
     * Saves "statistics" as 1. The onLogin block then opens the home activity with the library's
     * enter/exit animations and finishes this screen after the delay.
     */
    fun enterMainPage() {
        MMKVUtil.saveInt("statistics", 1)
        onLogin {
            ARouter.getInstance().build("/app/HomeActivity")
                .withTransition(
                    com.norrarix.ddbeslibrary.R.anim.activity_start_join,
                    com.norrarix.ddbeslibrary.R.anim.activity_close_exit)
                .navigation()
            delayFinish()
        }

    }

    /**
     * Error callbacks dismiss the loading dialog and share userNoRegister to choose between the
     * register dialog, the error count and a toast.
     */
    override fun onError(msg: String) {
        dismissDialog()
        userNoRegister(msg)
    }

    fun onVerifyLoginError(msg: String) {
        dismissDialog()
        userNoRegister(msg)

    }

    /**
     * Starts the resend countdown with a first tick sent right away.
     */
    fun onVerifySuccess(data: Any) {
        dismissDialog()
        mHandler.sendEmptyMessage(msg1)
    }

    fun onVerifyError(msg: String) {
        dismissDialog()
        userNoRegister(msg)
    }

    /**
     * Bound to the Looper of the thread that builds the activity. Each tick shows time and then
     * decrements it. The button shows 60 down to 1 once a second, and on the tick after "1" it is
     * re-enabled and time goes back to 60.
     */
    val mHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                msg1 -> {
                    binding.loginTvVerify.text = "重新获取${time--}"
                    if (time >= 0) {
                        binding.loginTvVerify.isEnabled = false
                        binding.loginTvVerify.setTextColor(resources.getColor(
                            com.norrarix.ddbeslibrary.R.color.textColorHome))
                        sendEmptyMessageDelayed(msg1, 1000)
                    } else {
                        //clear message
                        removeCallbacksAndMessages(null)
                        binding.loginTvVerify.text = "重新获取"
                        binding.loginTvVerify.isEnabled = true
                        binding.loginTvVerify.setTextColor(resources.getColor(
                            com.norrarix.ddbeslibrary.R.color.sky_blue))
                        time = 60
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 用户尚未注册回调
     */
    private fun userNoRegister(msg: String) {
        // Blank messages are dropped without a toast. The exact not-registered sentence, or any
        // message containing "未注册", opens the register dialog instead of a toast.
        if (StringUtils.isNotBlankAndEmpty(msg)) {
            if (msg == "此手机号尚未注册担当办公，请注册后登录" || msg.contains("未注册")) {
                phoneNoRegister()
            } else {
                if (msg == "手机号或密码错误") {
                    loginErrorNum += 1
                }
                ToastUtil.showCustomToast(null, mContext!!, true, msg)
            }
        }
    }

    /**
     * 手机号未注册回调
     */
    private fun phoneNoRegister() {
        // A 280 by 140 dialog. The right button gets a listener built from this dialog and the
        // activity; tapping outside closes it.
        val dialog = MyDialog(mContext!!,
            280,
            140,
            "此手机号尚未注册担当办公，请\n注册后登录",
            true,
            true,
            0)
        dialog.setBtnLeftText("好的")
        dialog.setBtnRightText("立即注册")
        dialog.setBtnRightlistener(LoginActivityPhoneNoRegister1(dialog, this))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Same result as enterMainPage, except the home route opens without custom transition
     * animations.
     */
    fun onWxSuccess(data: Any) {
        dismissDialog()
        MMKVUtil.saveInt("statistics", 1)
        onLogin {
            ARouter.getInstance().build("/app/HomeActivity").navigation()
            delayFinish()
        }
    }

    fun onWxError(msg: String) {
        dismissDialog()
        // Only these two exact messages send the user to PhoneVerifyActivity with type "wx" and
        // the stored WeChat ids. Any other message shows a generic failure toast.
        if (msg == "openId错误" || msg == "此手机号尚未注册担当办公，请注册后登录") {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                binding.et1Login,
                "et_transition"
            )

            val intent = Intent(mContext, PhoneVerifyActivity::class.java)
            intent.putExtra("type", "wx")
            intent.putExtra("openId", openId)
            intent.putExtra("unionid", unionid)
            intent.putExtra("wxName", wxName)
            startActivity(intent, options.toBundle())
            delayFinish()
        } else {
            ToastUtil.show(mContext!!, "微信登录失败")
        }
    }

    /**
     * Removes pending countdown ticks so the handler stops updating the binding, then dismisses
     * the image dialog and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        dialog?.apply {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * Subscribed on the main thread but empty, so global events have no effect on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun globalEvent(event: EventBusEvent<Any>) {
    }
}
