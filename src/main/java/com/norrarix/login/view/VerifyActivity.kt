/*
 * Runs the four-digit SMS code screen of the login flow. It reads the flow type, the phone and
 * optional WeChat or password data from the intent, shows the masked number, and drives a
 * 60-second resend countdown through a Handler. Four single-digit boxes pass focus forward, and
 * once all are filled the assembled code goes to the injected presenter. Depending on type and
 * userInfo, that request is a registration, a WeChat bind, or a code check followed by password
 * login. The presenter answers through the VerifyView callbacks, which dismiss the loading dialog
 * and then either navigate on or clear the boxes for another try.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.Window
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.helper.LoginHelper
import com.norrarix.ddbeslibrary.R as CommonR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.login.R
import com.norrarix.login.constract.VerifyConstract
import com.norrarix.login.databinding.ActivityVerify2Binding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import me.jessyan.autosize.internal.CustomAdapt
import javax.inject.Inject

class VerifyActivity : MyUseBindingActivity<ActivityVerify2Binding>(),CustomAdapt,VerifyConstract.VerifyView {

    private val contentViewResId = R.layout.activity_verify_2
    @Inject
    lateinit var presenter: VerifyConstract.VerifyPresenter

    /**
     * Message codes compared against msg.what in mHandler: mes drives one countdown tick and
     * mesFinish closes the screen.
     */
    val mes: Int = 291
    val mesFinish: Int = 292
    /**
     * Seconds left before a resend is allowed. mHandler decrements it before showing it, so the
     * first tick shows 59; at 0 it is reset to 60 for the next round.
     */
    var time = 60
    /**
     * Checked against "register", "wx" and "firstLogin" in inputCodeFinish and sent as the SMS
     * type in requestSms. It and the fields below stay empty unless the intent carries a non-blank
     * extra.
     */
    private var type:String = ""
    private var phone:String = ""
    private var openId:String = ""
    private var unionid:String = ""
    /**
     * "1" registers a new WeChat user and "2" binds an existing account. Any non-blank value also
     * makes requestSms send "register" and makes onSuccess forward the WeChat ids.
     */
    private var userInfo:String = ""
    private var wxName:String = ""
    private var password:String = ""

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVerify2Binding {
        return ActivityVerify2Binding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return false
    }

    /**
     * Window features must be requested before the content view is set, so this runs in the
     * pre-content hook.
     */
    override fun beforeSetContent() {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    /**
     * Each extra is copied only when it is non-blank, so an absent or blank extra leaves the field
     * at its empty default rather than null.
     */
    override fun initImmersion() {
        whiteStatusBarBlackFont()
        if (this.intent!=null){
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))){
                type= intent.getStringExtra("type") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("phone"))){
                phone= intent.getStringExtra("phone") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("openId"))){
                openId= intent.getStringExtra("openId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("unionid"))){
                unionid= intent.getStringExtra("unionid") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("userInfo"))){
                userInfo= intent.getStringExtra("userInfo") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("wxName"))){
                wxName= intent.getStringExtra("wxName") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("password"))){
                password= intent.getStringExtra("password") ?: ""
            }
        }
    }

    /**
     * With isBaseOnWidth returning false, AutoSize scales this layout against a 640dp design
     * height.
     */
    override fun getSizeInDp(): Float {
        return 640f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Injection must come first because presenter is lateinit; touching it before inject
        // throws UninitializedPropertyAccessException.
        DaggerLoginInjectComponent.builder().build().inject(this)
        presenter.setView(this)
        // The resend button starts disabled and is enabled only when the countdown reaches zero or
        // a send fails.
        binding.verifyRetry.isEnabled = false
        binding.verifyRetry.setOnClickListener(this)

        binding.newBackLayout.backNewIv.setOnClickListener{
            finish()
        }

        initVerifyPhoneDes()

        // Keeps the keyboard up so the digit boxes can be typed into right away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Builds the sentence shown under the title, masking the middle of the phone: for
     * "12345678901", substring(0,3) gives "123" and substring(8) gives "901", so the text shows
     * "123*****901".
     */
    private fun initVerifyPhoneDes() {
        val phoneHead = phone.substring(0,3)
        val phoneTail = phone.substring(8)
        val maskedPhone = "$phoneHead*****$phoneTail"
        val fullText = "验证码已发送至您的手机${maskedPhone},有效期5分钟"
        val builder = SpannableStringBuilder(fullText)
        // Start 11 is the length of the Chinese prefix, so colouring begins at the masked number;
        // the end 22 is fixed, so the coloured range only lines up with the number when phone has
        // 11 digits.
        builder.setSpan(
            ForegroundColorSpan(CommonUtils.getColor(mContext!!, CommonR.color.text_blue_color_2)),
            11, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.verifyPhone.text = builder

        ScreenUtils.showSoftKeyboard(this, binding.verifyOneEt)
    }

    /**
     * Starts the countdown by calling onSmsSuccess directly, without sending a request of its own,
     * so the code is treated as already sent when the screen opens.
     */
    override fun initLogic() {
        onSmsSuccess("")

        initInputListener()
    }

    private fun initInputListener(){
        // The first three watchers move focus to the next box as soon as their box holds any text.
        // Clearing a box leaves focus in place because the length check fails on empty text.
        binding.verifyOneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    val string = s.toString()
                    if (string!=null && string.length > 0 ){
                        binding.verifyOneEt.clearFocus()
                        binding.verifyTwoEt.requestFocus()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.verifyTwoEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    val string = s.toString()
                    if (string!=null && string.length > 0 ){
                        binding.verifyTwoEt.clearFocus()
                        binding.verifyThreeEt.requestFocus()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.verifyThreeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    val string = s.toString()
                    if (string!=null && string.length > 0 ){
                        binding.verifyThreeEt.clearFocus()
                        binding.verifyFourEt.requestFocus()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // The last box is the only one that submits. It re-reads all four boxes, so a box cleared
        // after focus moved on blocks submission.
        binding.verifyFourEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!=null){
                    val string = s.toString()
                    if (string!=null && string.length > 0 ){
                        // With boxes holding "1", "2", "3" and "4", resultCode becomes "1234".
                        val firstDigit = binding.verifyOneEt.text.toString()
                        val secondDigit = binding.verifyTwoEt.text.toString()
                        val thirdDigit = binding.verifyThreeEt.text.toString()
                        val fourthDigit = binding.verifyFourEt.text.toString()
                        val resultCode = firstDigit+secondDigit+thirdDigit+fourthDigit
                        //四位都已输入时自动提交
                        if (StringUtils.isNotBlankAndEmpty(firstDigit)
                            && StringUtils.isNotBlankAndEmpty(secondDigit)
                            && StringUtils.isNotBlankAndEmpty(thirdDigit)
                            && StringUtils.isNotBlankAndEmpty(fourthDigit)){

                            inputCodeFinish(resultCode)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // On gaining focus, each box puts the cursor after its existing text, so a new digit is
        // appended rather than inserted in front.
        binding.verifyOneEt.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                binding.verifyOneEt.setSelection(binding.verifyOneEt.text.toString().length)
            }
        }
        binding.verifyTwoEt.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                binding.verifyTwoEt.setSelection(binding.verifyTwoEt.text.toString().length)
            }
        }
        binding.verifyThreeEt.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                binding.verifyThreeEt.setSelection(binding.verifyThreeEt.text.toString().length)
            }
        }
        binding.verifyFourEt.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                binding.verifyFourEt.setSelection(binding.verifyFourEt.text.toString().length)
            }
        }
    }

    /**
     * Picks the request from type. "register", and "wx" with userInfo "1", both call register with
     * mobile, version and code. "wx" with userInfo "2" binds the WeChat ids to the phone. Any
     * other case submits only for "firstLogin" with both password and phone set, and otherwise
     * nothing happens.
     */
    private fun inputCodeFinish(resultCode: String) {

        if (type == "register"){
            //注册执行的方法，请求接口
            val requestParams: HashMap<String, String> = HashMap()
            requestParams["mobile"] = phone
            requestParams["version"] = "v2"
            requestParams["code"] = resultCode
            getLoadingDialog("注册用户",false)
            presenter.register(bindToLifecycle(),mContext!!,requestParams)

        }else if(type == "wx"){
            //微信登录绑定手机号执行的方法

            //注册微信用户
            if (StringUtils.isNotBlankAndEmpty(userInfo)
                && userInfo == "1"){
                val requestParams: HashMap<String, String> = HashMap()
                requestParams["mobile"] = phone
                requestParams["version"] = "v2"
                requestParams["code"] = resultCode
                getLoadingDialog("注册用户",false)
                presenter.register(bindToLifecycle(),mContext!!,requestParams)
            }else if(StringUtils.isNotBlankAndEmpty(userInfo)
                && userInfo == "2"){
                //关联原有账号
                getLoadingDialog("关联现有账号",false)
                presenter.wxBind(bindToLifecycle(),bindToLifecycle(),
                    bindToLifecycle(),bindToLifecycle(),
                    bindToLifecycle(),mContext!!,
                    resultCode,phone,
                    unionid,openId,"v2",wxName)
            }

        }else{
            // For first login the code is checked first, and the password login runs only from the
            // check's success callback.
            if (StringUtils.isNotBlankAndEmpty(password)
                && StringUtils.isNotBlankAndEmpty(phone)
                && type == "firstLogin"){
                //密码登录
                getLoadingDialog("",false)

                //验证验证码是否正确
                presenter.verifyUserMsgIsValid(bindToLifecycle(),mContext!!,
                    resultCode,phone,14,{
                        // Old local data is cleared for this phone before userLogin runs, so the
                        // login starts without the previous user's state.
                        dismissDialog()
                        //第一次登录，清数据
                        isNeedClearOldInfo()
                        userLogin()
                    },{
                        dismissDialog()
                        ToastUtil.show(mContext!!,it)
                    })
            }
        }

    }

    /**
     * Logs in with the phone and the password carried in from the previous screen. On success it
     * hands onLogin a block that opens the home screen and closes this one; on failure it
     * dismisses the dialog and shows the error.
     */
    private fun userLogin() {
        presenter.userLogin(bindToLifecycle(),bindToLifecycle(),
            bindToLifecycle(),bindToLifecycle(),mContext,
            2, imei, ConsValue.deviceModel, "",
            phone, DeviceUtil.getNetType(applicationContext),
            password,"v2",
            {
                //登录成功
                onLogin {
                    // This navigation uses the shared enter and exit animations; the WeChat
                    // success path in onWxSuccess navigates without them.
                    ARouter.getInstance()
                        .build("/app/HomeActivity")
                        .withTransition(
                            CommonR.anim.activity_start_join,
                            CommonR.anim.activity_close_exit
                        ).navigation()
                    finish()
                }
            },{
                dismissDialog()
                ToastUtil.showCustomToast(null,mContext!!,true,it)
            })

    }

    /**
     * Delegates to LoginHelper with the current phone.
     */
    private fun isNeedClearOldInfo() {
        LoginHelper.onNewUserLogin(phone)
    }

    /**
     * Any non-blank userInfo means a WeChat flow, which asks for the SMS as a "register" code;
     * otherwise the screen's own type is sent.
     */
    private fun requestSms() {
        getLoadingDialog("请求验证码",false)
        if (StringUtils.isNotBlankAndEmpty(userInfo)){
            presenter.sendSms(bindToLifecycle(),
                mContext!!,phone,"register")
        }else{
            presenter.sendSms(bindToLifecycle(),
                mContext!!,phone, type)
        }

    }


    /**
     * Only the resend button is routed here, because initView registers this activity as its click
     * listener.
     */
    override fun onNoDoubleClick(v: View) {
        when(v.id){
            R.id.verify_retry->{
                requestSms()
            }
        }
    }

    /**
     * One tick per message: each mes message updates the button and, while time is above zero,
     * posts the next tick one second later. The chain therefore stops by itself at zero.
     */
    private val mHandler: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == mes){
                time--
                binding.verifyRetry.isEnabled = false
                binding.verifyRetry.setText("${time}秒后可重新获取验证码")
                binding.verifyRetry.setTextColor(CommonUtils.getColor(mContext!!,CommonR.color.text_gray_color_2))

                // When time reaches 0 the chain stops, the counter goes back to 60 and the button
                // is re-enabled in the accent colour.
                if (time >0){
                    this.sendEmptyMessageDelayed(mes,1000)
                }else{
                    time = 60
                    binding.verifyRetry.isEnabled = true
                    binding.verifyRetry.text = "重新获取验证码"
                    binding.verifyRetry.setTextColor(CommonUtils.getColor(mContext!!,CommonR.color.text_blue_color_2))

                    // Drops anything still queued, including a pending mesFinish, so no stale tick
                    // or close arrives later.
                    this.removeCallbacksAndMessages(null)
                }
            }else if(msg.what == mesFinish){
                //结束当前页面
                finish()
            }
        }
    }


    /**
     * Used when sending fails. It restores the resend button at once, stops any running countdown
     * and clears the boxes. time is not reset here, so a later countdown resumes from its current
     * value.
     */
    private fun verifyRetryErrorShow(){

        binding.verifyRetry.isEnabled = true
        binding.verifyRetry.text = "重新获取验证码"
        binding.verifyRetry.setTextColor(CommonUtils.getColor(mContext!!,CommonR.color.text_blue_color_2))
        mHandler.removeCallbacksAndMessages(null)

        clearInput()
    }

    /**
     * Removes queued messages so no tick or delayed finish touches the binding after the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Starts a new countdown one second after a successful send; the first tick disables the
     * button again.
     */
    override fun onSmsSuccess(data: Any) {
        dismissDialog()
        Loggerr.i("发送验证码", "===验证码页发送了一个短信==成功=");
        mHandler.sendEmptyMessageDelayed(mes, 1000)
    }

    override fun onSmsError(ex: ApiException) {
        dismissDialog()
        ToastUtil.show(mContext!!,ex.message)
        verifyRetryErrorShow()
    }

    /**
     * After registration succeeds the screen opens the profile completion page with the phone,
     * adding the WeChat ids only in WeChat flows.
     */
    override fun onSuccess(data: Any) {
        dismissDialog()
        //注册并登录成功，跳到完善信息界面
        val intent = Intent(this, CompleteActivity::class.java)
        intent.putExtra("phone",phone)


        if (StringUtils.isNotBlankAndEmpty(userInfo)){
            intent.putExtra("unionid",unionid)
            intent.putExtra("openId",openId)
            intent.putExtra("wxName", wxName)
        }

        startActivity(intent)
        // This screen closes one second later through mesFinish rather than right away.
        mHandler.sendEmptyMessageDelayed(mesFinish,1000)
    }

    /**
     * Any register or verify error empties the boxes and refocuses the first one, so the user can
     * type the code again.
     */
    override fun onError(msg: String) {
        dismissDialog()
        ToastUtil.showCustomToast(null,mContext!!,true,msg)

        clearInput()
    }

    /**
     * setText("") fires each watcher with empty text, which neither moves focus nor submits; focus
     * is then set on the first box explicitly.
     */
    private fun clearInput(){
        binding.verifyFourEt.setText("")
        binding.verifyThreeEt.setText("")
        binding.verifyTwoEt.setText("")
        binding.verifyOneEt.setText("")

        binding.verifyOneEt.requestFocus()
    }

    /**
     * A successful WeChat bind goes straight to the home screen and closes this one.
     */
    override fun onWxSuccess(data: Any) {
        dismissDialog()

        ARouter.getInstance()
            .build("/app/HomeActivity")
            .navigation()
        finish()

    }

    /**
     * Same recovery as onError, but the toast is shown with false as its third argument.
     */
    override fun onWxError(msg: String) {
        dismissDialog()
        ToastUtil.showCustomToast(null,mContext!!,false,msg)
        clearInput()
    }

    /**
     * Back always opens LoginActivity and closes this screen instead of returning to whatever
     * screen came before.
     */
    override fun onBackPressed() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

}
