/*
 * Drives a phone-number login screen: the user enters an 11-digit number, the presenter checks it,
 * and a slider image check must pass before an SMS-code screen opens. A WeChat path delivers its
 * result here as an EventBus event, after which wxLogin is called with the session ids. Network
 * work goes through the injected presenter, whose success and failure lambdas update the UI, so
 * initView must inject it before any click reaches onNoDoubleClick. The phone number, the WeChat
 * ids and the image dialog are state shared across these callbacks. mHandler carries the jump to
 * LoginVerifyActivity after verification, and onDestroy clears it.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Intent
import android.os.Handler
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
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.login.R
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.databinding.ActivityLogin2Binding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this route so ARouter callers reach it by path; CustomAdapt lets the screen
 * declare its own AutoSize baseline below.
 */
@Route(path = "/login/LoginActivity")
class LoginActivity2 : MyUseBindingActivity<ActivityLogin2Binding>(), CustomAdapt,
    LoginConstract.LoginView {
    /**
     * Set by the Dagger injection in initView; reading it earlier throws because it is lateinit.
     */
    lateinit var presenter: LoginConstract.LoginPresenter
    /**
     * Counts taps on the top view in debug builds; after five counted taps, the sixth opens the
     * environment switcher and resets the count to 0.
     */
    private var logClickCount: Int = 0
    /**
     * Starts from the launching intent or the saved "userPhone" value and is overwritten by the
     * validated input on Next. It is the number the image check, the SMS screen and the register
     * screen receive.
     */
    var phone = ""
    //图片验证通过后跳转短信验证页的消息
    var msg1: Int = 273
        private set

    /**
     * Holds the slider-verification dialog so the check callbacks can close it after success and
     * onDestroy can dismiss and drop it.
     */
    internal var dialog: AlertDialog? = null
    /**
     * Passed to CommonUtils.recordMMKVInfo once a plain image check (needCode "0") succeeds.
     */
    val recordMap = HashMap<String, String>()
    /**
     * openId, unionid and wxName are filled from the WeChat session string and forwarded to
     * PhoneVerifyActivity when wxLogin fails with one of the two messages handled in onWxError.
     */
    private var openId = ""
    private var unionid = ""
    private var wxName = ""

    override fun getContentViewResId(): Int = R.layout.activity_login2

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityLogin2Binding = ActivityLogin2Binding.inflate(inflater)

    /**
     * Content transitions must be requested before the content view is set, which is why this runs
     * here; they enable the shared-element animation started in onWxError.
     */
    override fun beforeSetContent() {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    /**
     * Besides setting the status bar colors, picks the starting phone: a non-blank "phone" extra
     * wins, otherwise the number saved under "userPhone" is used; if both are blank, phone stays
     * empty.
     */
    override fun initImmersion() {
        whiteStatusBarBlackFont()
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("phone"))) {
                phone = intent.getStringExtra("phone") ?: ""
            } else{
                if (StringUtils.isNotBlankAndEmpty(MMKVUtil.getString("userPhone"))){
                    phone = MMKVUtil.getString("userPhone")
                }
            }

        }
    }

    override fun initView() {
        // Injection comes first because the next line and every click handler dereference
        // presenter.
        DaggerLoginInjectComponent.builder().build().inject(this)
        presenter.setLogin2View(this)
        if (!CommonUtils.isHaveWeChat(mContext!!)){
            Loggerr.i("登录页","==检查到微信没有安装==")
            // INVISIBLE keeps the button's layout space, so the rest of the screen does not shift
            // when WeChat is not installed.
            binding.loginWxBtnRl.visibility = View.INVISIBLE
        } else{
            binding.loginWxBtnRl.visibility = View.VISIBLE
        }
        dealTextWatcher()
    }

    override fun initLogic() {
        // Prefilling moves the cursor to the end and shows the clear icon, matching what the text
        // watcher does for typed input.
        if (StringUtils.isNotBlankAndEmpty(phone)){
            binding.loginInputPhoneEt.setText(phone)
            binding.loginInputPhoneEt.setSelection(binding.loginInputPhoneEt.text.length)
            binding.loginClearInputIv.visibility = View.VISIBLE
        }
        dealPhoneImeiPermission()
        // In debug builds, tapping the top area six times opens the environment switch route and
        // closes this screen one second later; release builds remove the listener.
        if (isDebug()){
            binding.loginTopView.setOnClickListener {
                if (logClickCount < 5){
                    logClickCount++
                }else{
                    ARouter.getInstance().build("/dalvirixLib/env_change").navigation()
                    logClickCount = 0
                    delayFinish()
                }
            }
        }else{
            binding.loginTopView.setOnClickListener(null)
        }
        binding.loginClearInputIv.setOnClickListener(this)
        binding.loginNextBtnTv.setOnClickListener(this)
        binding.loginNextBtnTv.setClickable(false)
        binding.loginRegisterTv.setOnClickListener(this)
        binding.loginWxBtnRl.setOnClickListener(this)
        // Sets the Next button state once for the prefilled text: clickable with the blue
        // background only at exactly 11 characters, otherwise disabled and gray. This is the same
        // rule the text watcher applies on each edit.
        if (binding.loginInputPhoneEt.text.toString().length == 11){
            binding.loginNextBtnTv.setClickable(true)
            binding.loginNextBtnTv.setBackgroundResource(LibR.drawable.shape_blue_btn_bg)
        }else{
            binding.loginNextBtnTv.setClickable(false)
            binding.loginNextBtnTv.setBackgroundResource(LibR.drawable.shape_gray_btn_bg)
        }
    }

    /**
     * Finishes one second later through the application's main-thread handler, so a screen just
     * started or navigated to can open before this one closes.
     */
    internal fun delayFinish() {
        BaseApplication.getMMainThreadHandler().postDelayed({
            finish()
        }, 1000)
    }

    /**
     * imei is saved under "imei" in MMKV and is also the device value sent in verifyIsFirstUse.
     */
    private fun dealPhoneImeiPermission() {
        //使用固定的设备标识
        imei = "1111111111111111111111111111111111111111"
        MMKVUtil.saveString("imei", imei)
    }

    private fun dealTextWatcher() {
        // The length filter caps input at 11 characters, so the "== 11" check below means the
        // field is full.
        binding.loginInputPhoneEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.loginInputPhoneEt.addTextChangedListener(object : TextWatcher {
            // Runs after every edit: the clear icon is visible for any non-empty text and gone
            // when the field is empty, and Next is enabled only when the length is exactly 11.
            override fun afterTextChanged(inputResult: Editable?) {
                if (inputResult?.toString()?.length!! > 0) {
                    binding.loginClearInputIv.visibility = View.VISIBLE
                } else {
                    binding.loginClearInputIv.visibility = View.GONE
                }
                if (inputResult.toString().length == 11) {
                    binding.loginNextBtnTv.setClickable(true)
                    binding.loginNextBtnTv.setBackgroundResource(LibR.drawable.shape_blue_btn_bg)
                } else {
                    binding.loginNextBtnTv.setClickable(false)
                    binding.loginNextBtnTv.setBackgroundResource(LibR.drawable.shape_gray_btn_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }


    /**
     * Routes clicks from the views registered in initLogic; the branches are independent, and each
     * one finishes the handling for its view.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.login_clear_input_iv -> {
                binding.loginInputPhoneEt.getText().clear()
            }
            R.id.login_next_btn_tv -> {
                // Input that is empty or fails the phone-format check only shows a toast 40dp from
                // the edge and returns, so no request is made.
                val inputPhone = binding.loginInputPhoneEt.getText().toString()
                if (StringUtils.isEmpty(inputPhone) || !StringUtils.isPhoneNumber(inputPhone)) {
                    val margin = DeviceUtil.dip2px(this@LoginActivity2, 40f)
                    ToastUtil.showCustomToastYRoute(null,mContext!!,true,"请输入正确的手机号码",margin)
                    return
                } else {
                    phone = inputPhone
                    showLoading()
                    // 7 is the same type the SMS image check later puts in its map. Success opens
                    // the slider dialog with needCode "1", and a failure with code 1104 shows the
                    // not-registered dialog instead of a toast.
                    presenter.verifyIsFirstUse(bindToLifecycle(),mContext!!,phone,imei,7,  {
                        hideLoading()
                        openImageVerify("1")
                    }, {
                        hideLoading()
                        if (it.code == 1104) {//未注册
                            phoneNoRegister()
                        }else{
                            Loggerr.i("测试证书","==访问接口失败message=${it.message}=")
                            ToastUtil.show(mContext!!,it.message)
                        }
                    })
                }
            }
            R.id.login_register_tv -> {
                // Carries the current input to registration only when it is not blank.
                val intent = Intent(mContext, RegisterActivity::class.java)
                if (StringUtils.isNotBlankAndEmpty(binding.loginInputPhoneEt.text.toString())){
                    intent.putExtra("phone",binding.loginInputPhoneEt.text.toString())
                }
                startActivity(intent)
            }
            R.id.login_wx_btn_rl -> {
                // On successful API setup, the saved "wxInfo" is cleared before tryLogin; a setup
                // failure is ignored and shows no message.
                var helper = WechatHelper()
                helper.initApiWithLogin(this, {
                    MMKVUtil.saveString("wxInfo","")
                    helper.tryLogin()
                }, {
                })
            }
        }
    }

    /**
     * Receives WeChat results on the main thread; only "bind_by_wechat" is handled, and
     * "login_by_register" is accepted without action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatLogin(event: EventBusEvent<String>) {
        when (event.code) {
            "login_by_register" -> { }
            "bind_by_wechat" -> {
                val sessionInfo = event.data as String
                Loggerr.i("微信回调","===用户信息返回到登录页面了===")
                // The session string is colon-separated. With three parts they become openId,
                // unionid and wxName; otherwise only the first two are used, so "a:b:c" sets all
                // three while "a:b" leaves wxName unchanged.
                if (StringUtils.isNotBlankAndEmpty(sessionInfo) && sessionInfo.contains(":")) {
                    val split = sessionInfo.split(":")
                    if (!split.isEmpty()) {
                        if (split.size == 3){  //第三段为微信昵称
                            openId = split[0]
                            unionid = split[1]
                            wxName = split[2]
                        }else{
                            openId = split[0]
                            unionid = split[1]
                        }
                    }
                    // Both ids must be non-blank before the login request; otherwise, as with a
                    // string without a colon, only a failure toast is shown.
                    if (StringUtils.isNotBlankAndEmpty(unionid) && StringUtils.isNotBlankAndEmpty(openId)) {
                        // Runs before the request is built and passes the current phone field
                        // text, which may be empty on this path.
                        isNeedClearOldInfo()
                        val map: MutableMap<String, Any> = HashMap<String, Any>()
                        map["wxAuthId"] = unionid
                        map["version"] = "v2"
                        map["deviceMark"] = UserHolder.currentPushToken ?: ""
                        map["deviceModel"] = ConsValue.deviceModel
                        val netType = DeviceUtil.getNetType(applicationContext)
                        map["network"] = netType
                        map["extra"] = ""
                        map["client"] = 2
                        // This loading dialog stays up during the request; onWxSuccess and
                        // onWxError each begin with dismissDialog.
                        getLoadingDialog("微信登录",false)
                        presenter.wxLogin(bindToLifecycle(),bindToLifecycle(),bindToLifecycle(),bindToLifecycle(),mContext!!,map)
                    } else {
                        ToastUtil.show(mContext!!,"微信登录失败")
                    }
                } else {
                    ToastUtil.show(mContext!!,"微信登录失败")
                }
            }
        }
    }

    private fun isNeedClearOldInfo() {
        LoginHelper.onNewUserLogin(binding.loginInputPhoneEt.text.toString())
    }

    /**
     * Saves 1 under "statistics", then, inside onLogin's callback, opens the home route and
     * finishes this screen after the delay.
     */
    fun onWxSuccess(it: Any) {
        dismissDialog()
        MMKVUtil.saveInt("statistics", 1)
        onLogin {
            ARouter.getInstance().build("/app/HomeActivity").navigation()
            delayFinish()
        }
    }

    fun onWxError(msg: String) {
        dismissDialog()
        // Only these two exact messages lead to phone verification; any other error shows a
        // generic WeChat failure toast.
        if ("openId错误" == msg || "此手机号尚未注册担当办公，请注册后登录" == msg) {
            // The phone field is passed as a shared element named "et_transition", which depends
            // on the transition feature requested in beforeSetContent.
            val toBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                binding.loginInputPhoneEt,
                "et_transition"
            ).toBundle()
            val intent = Intent(mContext, PhoneVerifyActivity::class.java)
            intent.putExtra("type", "wx")
            intent.putExtra("openId", openId)
            intent.putExtra("unionid", unionid)
            intent.putExtra("wxName", wxName)
            startActivity(intent, toBundle)
            delayFinish()
        } else {
            ToastUtil.show(mContext!!,"微信登录失败")
        }
    }

    /**
     * needCode is passed through to showAndVerifyImage, where it decides which check runs after
     * the slider is released; the loading dialog is closed on both outcomes.
     */
    private fun openImageVerify(needCode: String) {
        getLoadingDialog("获取图片验证码",false)
        presenter.getVerifyImage(bindToLifecycle(),phone,{
            dismissDialog()
            showAndVerifyImage(it,needCode)
        },{
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })
    }

    /**
     * Builds the slider dialog: the background and piece images come from the bean, and dragging
     * moves the piece. Releasing sends the position as a fraction of the background width, and the
     * refresh button reloads both images and resets the slider.
     */
    private fun showAndVerifyImage(verifyImage: VerifyImageBean, needCode: String) {
        //滑块的布局参数，拖动时更新
        var lp: ConstraintLayout.LayoutParams? =null
        val view = View.inflate(mContext!!, LibR.layout.dialog_image_verify, null)
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, view!!, Gravity.CENTER)
        // Touches outside the dialog do not close it.
        dialog?.setCanceledOnTouchOutside(false)
        val bigIv = view.findViewById<ImageView>(LibR.id.bigIv)
        val smallIv = view.findViewById<ImageView>(LibR.id.smallIv)
        val seekBarView = view.findViewById<AppCompatSeekBar>(LibR.id.seekBar)
        val fileText = view.findViewById<TextView>(LibR.id.fileText)
        val maskIng = view.findViewById<View>(LibR.id.maskIng)
        val verifySuccessIv = view.findViewById<ImageView>(LibR.id.verifySuccessIv)

        val refresh = view.findViewById<ImageView>(LibR.id.refresh)
        // Both URLs start empty and are replaced by showImageVerifyIv with each non-blank URL from
        // the server; the release handler derives the ids it sends from them.
        var topUrl : String =""
        var backUrl: String =""
        refresh.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                v.animate().rotationBy(360f).setDuration(500).setInterpolator(
                    AccelerateDecelerateInterpolator()
                ).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    // New images are requested only after the 500 ms spin ends. On success, the
                    // URLs are replaced and the piece returns to the start; on failure, only a
                    // toast appears and the old images stay.
                    override fun onAnimationEnd(animation: Animator) {
                        presenter.getVerifyImage(bindToLifecycle(),phone,{
                            val pair = showImageVerifyIv(it, backUrl, bigIv, topUrl, smallIv)
                            backUrl = pair.first
                            topUrl = pair.second
                            resetImageDistance(seekBarView,smallIv,lp)
                        },{
                            ToastUtil.show(mContext!!,it)
                        })
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
        })
        // first holds the background URL and second the piece URL, the order in which
        // showImageVerifyIv returns them.
        val pair = showImageVerifyIv(verifyImage, backUrl, bigIv, topUrl, smallIv)
        backUrl = pair.first
        topUrl = pair.second
        seekBarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Also stores the layout params in lp, which the reset calls reuse.
                lp = smallIv.layoutParams as ConstraintLayout.LayoutParams
                val leftMargin: Int = bigIv.width
                val smallIvWidth = smallIv.width
                // Progress is treated as a percentage of the background width and clamped so the
                // piece stays inside it. With width 300 and piece width 60, progress 50 gives a
                // margin of 150, while progress 90 gives 270, which is clamped to 240.
                val topLeftDistance = progress * 0.01 * leftMargin

                val distance = if (topLeftDistance > (leftMargin - smallIvWidth)) {
                    leftMargin - smallIvWidth
                } else topLeftDistance.toInt()
                lp?.leftMargin = distance
                smallIv.layoutParams = lp
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val uploadProgressValue = seekBar!!.progress//刻度
                Log.e("uploadProgressValue",uploadProgressValue.toString())
                getLoadingDialog("获取图片验证码",false)
                val leftMargin: Int = bigIv.width
                val smallIvWidth = smallIv.width
                // Applies the same clamp, then divides by the background width: with width 300 and
                // piece width 60, progress 50 sends 0.5 and progress 90 sends 240/300 = 0.8.
                var xPosition = uploadProgressValue * 0.01 * leftMargin
                xPosition = if (xPosition > leftMargin - smallIvWidth) {
                    (1.0 * (leftMargin - smallIvWidth)) / leftMargin
                } else xPosition / leftMargin
                val map = HashMap<String, Any>()
                var topUrlId = ""
                // Each id is the file name between the last slash and the last dot, so a URL
                // ending in /abc.png yields abc.
                if (StringUtils.isNotBlankAndEmpty(backUrl)){
                    val dotIndex = backUrl.lastIndexOf(".")
                    val slashIndex = backUrl.lastIndexOf("/")
                    topUrlId = backUrl.substring(slashIndex+1,dotIndex)
                }
                var backUrlId = ""
                if (StringUtils.isNotBlankAndEmpty(topUrl)){
                    val dotIndex = topUrl.lastIndexOf(".")
                    val slashIndex = topUrl.lastIndexOf("/")
                    backUrlId = topUrl.substring(slashIndex+1,dotIndex)
                }
                // newId carries the name taken from the background URL, and oriId the name taken
                // from the piece URL.
                map["newId"] = topUrlId
                map["oriId"] = backUrlId
                map["phone"] = phone
                var verifyImageType = 0
                // "0" maps to type 0 and the plain image check, and "1" to type 7 and the check
                // that also sends an SMS. Any other value keeps type 0 but still takes the SMS
                // branch, because that branch is chosen by needCode != "0".
                when (needCode) {
                    "0" -> {
                        verifyImageType =  0//图片验证码
                    }
                    "1" -> {//短信验证码类型
                        verifyImageType = 7
                    }
                }
                map["type"] = verifyImageType
                map["scale"] = xPosition
                if ("0" != needCode) {
                    checkImageAndGetCode(this@LoginActivity2, map, maskIng, verifySuccessIv, needCode,fileText,seekBarView,smallIv, lp)
                } else {
                    checkImage(this@LoginActivity2, map, maskIng, verifySuccessIv,fileText,seekBarView,smallIv, lp)
                }
            }

            // On success, shows the overlay and tick, then after 1.5 s closes the dialog and, for
            // needCode "1", posts msg1 so mHandler opens the SMS code screen. On the match-failure
            // message, the hint text flashes for one second; every failure shows a toast and
            // resets the piece.
            private fun checkImageAndGetCode(activity: LoginActivity2,
                                             map: HashMap<String, Any>,
                                             maskIng: View,
                                             verifySuccessIv: ImageView,
                                             needCode: String,
                                             fileText: TextView,
                                             seekBar: AppCompatSeekBar,
                                             smallIv: ImageView,
                                             lp: ConstraintLayout.LayoutParams?) {
                presenter.verifyImageWithMsg(bindToLifecycle(),map,{
                    activity.dismissDialog()
                    ToastUtil.show(activity.mContext!!,"图片匹配成功，短信已发送")
                    maskIng.visibility = View.VISIBLE
                    verifySuccessIv.visibility = View.VISIBLE
                    maskIng.postDelayed({
                        activity.dialog?.dismiss()
                        if ("1" == needCode){
                            mHandler.sendEmptyMessage(msg1)
                        }
                    }, 1500)
                },{
                    activity.dismissDialog()
                    if ("匹配失败" == it){
                        fileText.visibility = View.VISIBLE
                        fileText.postDelayed({
                            fileText.visibility = View.GONE
                        }, 1000)
                    }
                    ToastUtil.show(activity.mContext!!,it)
                    resetImageDistance(seekBar, smallIv,lp)
                })
            }

            // Same flow without an SMS: after the 1.5 s success delay, the dialog closes and
            // recordMap is saved, and failures reset the slider the same way.
            private fun checkImage(activity: LoginActivity2,
                                   map: HashMap<String, Any>,
                                   maskIng: View,
                                   verifySuccessIv: ImageView,
                                   fileText: TextView,
                                   seekBar: AppCompatSeekBar,
                                   smallIv: ImageView,
                                   lp: ConstraintLayout.LayoutParams?) {
                presenter.verifyImage(bindToLifecycle(),map,{
                    activity.dismissDialog()
                    ToastUtil.show(activity.mContext!!,"图片匹配成功")
                    maskIng.visibility = View.VISIBLE
                    verifySuccessIv.visibility = View.VISIBLE
                    maskIng.postDelayed({
                        activity.dialog?.dismiss()
                        CommonUtils.recordMMKVInfo(activity.recordMap)
                    }, 1500)
                },{
                    activity.dismissDialog()
                    if ("匹配失败" == it){
                        fileText.visibility = View.VISIBLE
                        fileText.postDelayed({
                            fileText.visibility = View.GONE
                        }, 1000)
                    }
                    ToastUtil.show(activity.mContext!!,it)
                    resetImageDistance(seekBar,smallIv,lp)
                })
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * Keeps the previous URL for any field the bean leaves blank, so a partial refresh still
     * reports the ids of the images left on screen. The background is center-cropped, with a
     * placeholder shown while loading and on errors.
     */
    internal fun showImageVerifyIv(verifyImage: VerifyImageBean, backUrl: String, bigIv: ImageView, topUrl: String, smallIv: ImageView): Pair<String, String> {
        var shownTopUrl = topUrl
        var shownBackUrl = backUrl
        if (StringUtils.isNotBlankAndEmpty(verifyImage.backUrl)){
            shownBackUrl = verifyImage.backUrl
            val  options= RequestOptions.placeholderOf(LibR.drawable.image_placeholder_im)
                    .error(LibR.drawable.image_placeholder_im).centerCrop()
            ImageLoaderUtils.showImgWithOption(mContext!!, shownBackUrl, bigIv, options)
        }
        if (StringUtils.isNotBlankAndEmpty(verifyImage.topUrl)){
            shownTopUrl = verifyImage.topUrl
            ImageLoaderUtils.loadImage(this, smallIv, shownTopUrl)
        }
        // The order is background first and piece second; callers rely on it when unpacking the
        // pair.
        return Pair(shownBackUrl,shownTopUrl)
    }

    /**
     * Animates the slider back to 0 and sets the piece margin to 0; when no drag has happened yet,
     * lp is null, so the piece's current params are used.
     */
    internal fun resetImageDistance(seekBar: AppCompatSeekBar, smallIv: ImageView, layoutParams: ConstraintLayout.LayoutParams?) {
        seekBar.setProgress(0, true)
        val lp  = if (layoutParams ==null) smallIv.layoutParams as ConstraintLayout.LayoutParams else layoutParams
        lp.leftMargin = 0
        smallIv.layoutParams = lp
    }

    /**
     * Shows the not-registered message. The right button opens registration with the current phone
     * and finishes this screen after the delay; no listener is set here for the left button.
     */
    private fun phoneNoRegister() {
        val dialog = MyDialog(mContext!!, 280, 140, "此手机号尚未注册担当办公，请\n注册后登录", true, true, 0)
        dialog.setBtnLeftText("好的")
        dialog.setBtnRightText("立即注册")
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                val intent = Intent(mContext, RegisterActivity::class.java)
                if (StringUtils.isNotBlankAndEmpty(phone)){
                    intent.putExtra("phone",phone)
                }
                startActivity(intent)
                delayFinish()
            }

        })

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    /**
     * Required override with no handling here; WeChat results arrive through wechatLogin instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun globalEvent(event: EventBusEvent<Any>) {

    }

    /**
     * With isBaseOnWidth returning false, AutoSize scales this screen against a 640 dp design
     * height instead of a width.
     */
    override fun getSizeInDp(): Float {
        return 640F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return false
    }

    /**
     * Created during activity construction on the main thread, so the SMS-screen jump runs there;
     * only messages whose what equals msg1 have any effect.
     */
    val mHandler : Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what== this@LoginActivity2.msg1){
                // Starts LoginVerifyActivity with the phone validated on Next; this screen stays
                // open.
                val intent = Intent(mContext, LoginVerifyActivity::class.java)
                intent.putExtra("phone",phone)
                startActivity(intent)
            }
        }
    }

    /**
     * Clearing the handler queue drops a pending msg1 so no screen opens after destruction, and
     * the dialog is dismissed and dropped so it cannot outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        dialog?.let {
            it?.dismiss()
            dialog = null
        }
    }
}
