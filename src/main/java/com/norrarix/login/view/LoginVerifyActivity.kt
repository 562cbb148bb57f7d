/*
 * Runs the SMS-code login screen: four single-character fields pass focus along as they fill, and
 * a change in the fourth field submits the joined code with the phone to the injected presenter.
 * The phone comes from the "phone" extra, else the saved "userPhone" value, else empty, and
 * initView reads it for the masked hint, so it relies on initImmersion having run first. A
 * main-thread handler drives a 60-second countdown that locks the resend label. The presenter
 * answers through onVerifySuccess, onVerifyError, onVerifyLoginError and onSuccess; once
 * loginErrorNum is nonzero, a successful login must also pass a slider image puzzle before
 * enterMainPage runs.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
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
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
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
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.databinding.ActivityLoginVerifyBinding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import me.jessyan.autosize.internal.CustomAdapt
import javax.inject.Inject

class LoginVerifyActivity : MyUseBindingActivity<ActivityLoginVerifyBinding>(), CustomAdapt, LoginConstract.LoginView {

    override fun getContentViewResId() = com.norrarix.login.R.layout.activity_login_verify

    override fun inflateViewBinding(inflate: LayoutInflater) = ActivityLoginVerifyBinding.inflate(inflate)

    @Inject
    lateinit var presenter: LoginConstract.LoginPresenter

    override fun beforeSetContent() {
        // Window features can only be requested before the content view is set, so this belongs in
        // the pre-content hook.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        if (intent != null) {
            // Falls back in order: non-blank extra, then non-blank saved "userPhone", then the
            // empty string.
            phone = if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("phone"))) {
                intent.getStringExtra("phone") ?: ""
            } else {
                if (StringUtils.isNotBlankAndEmpty(MMKVUtil.getString("userPhone"))) {
                    MMKVUtil.getString("userPhone") ?: ""
                } else ""
            }
            // The countdown starts one second after entry, so the first tick shows 59 seconds.
            mHandler.sendEmptyMessageDelayed(msg1, 1000)
        }
    }

    override fun initView() {
        // Injection must come before any use of presenter; otherwise the lateinit property throws
        // on first access.
        DaggerLoginInjectComponent.builder().build().inject(this)
        presenter.setLoginVerifyView(this)
        // The label starts enabled and blue, but the tick scheduled in initImmersion disables it
        // about a second later.
        binding.loginVerifyTimeDesTv.setClickable(true)
        binding.loginVerifyTimeDesTv.text = "重新获取验证码"
        binding.loginVerifyTimeDesTv.setTextColor(CommonUtils.getColor(mContext!!, R.color.text_blue_color_2))
        // A phone shorter than 8 characters, such as the empty fallback, gives shorter or empty
        // parts.
        val phoneHead = phone.take(3)
        val phoneTail = phone.drop(8)
        // Example: "13812345678" gives head "138" and tail "678", so the hint shows "138*****678".
        val maskedPhone = phoneHead + "*****" + phoneTail
        val builder = SpannableStringBuilder("验证码已发送至您的手机" + maskedPhone + ",有效期5分钟")
        val blueColor = CommonUtils.getColor(mContext!!, R.color.text_blue_color_2)
        // The span starts at 11 because the Chinese prefix has 11 characters, so only the masked
        // phone is coloured.
        builder.setSpan(ForegroundColorSpan(blueColor), 11, 11 + maskedPhone.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.loginVerifyDesTv.text = builder
        // Posted on mHandler, so onDestroy's cleanup also cancels this keyboard request if the
        // screen closes first.
        mHandler.postDelayed({
            ScreenUtils.showSoftKeyboard(this@LoginVerifyActivity, binding.loginVerifyOneEt)
        }, 1000)
    }

    override fun initLogic() {
        // Both views use the activity as their listener, and their clicks are handled in
        // onNoDoubleClick below.
        binding.loginVerifyTimeDesTv.setOnClickListener(this)
        binding.loginVerifyToPwdTv.setOnClickListener(this)
        binding.loginVerfiyLl.backNewIv.setOnClickListener {
            finish()
        }
        initInputListener()
    }

    private fun initInputListener() {
        binding.loginVerifyOneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any non-empty text moves focus forward, while clearing a field leaves focus where it
            // is; the next three watchers follow the same rule.
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    this.toString().apply {
                        if (this != null && this.isNotEmpty() && this.length > 0) {
                            binding.loginVerifyOneEt.clearFocus()
                            binding.loginVerifyTwoEt.requestFocus()
                        }
                    }
                }
            }
        })
        binding.loginVerifyTwoEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    this.toString().apply {
                        if (this != null && this.isNotEmpty() && this.length > 0) {
                            binding.loginVerifyTwoEt.clearFocus()
                            binding.loginVerifyThreeEt.requestFocus()
                        }
                    }
                }
            }
        })
        binding.loginVerifyThreeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    this.toString().apply {
                        if (this != null && this.isNotEmpty() && this.length > 0) {
                            binding.loginVerifyThreeEt.clearFocus()
                            binding.loginVerifyFourEt.requestFocus()
                        }
                    }
                }
            }
        })
        binding.loginVerifyFourEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only a change in this fourth field can submit: if the user fills it and then goes
            // back to fill an earlier empty field, nothing is sent until the fourth field changes
            // again. Example: "1","2","3","4" submit "1234".
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    this.toString().apply {
                        if (this != null && this.isNotEmpty() && this.length > 0) {
                            val et1 = binding.loginVerifyOneEt.text.toString()
                            val et2 = binding.loginVerifyTwoEt.text.toString()
                            val et3 = binding.loginVerifyThreeEt.text.toString()
                            val et4 = binding.loginVerifyFourEt.text.toString()
                            val resultCode = "$et1$et2$et3$et4"
                            if (StringUtils.isNotBlankAndEmpty(et1) && StringUtils.isNotBlankAndEmpty(et2)
                                && StringUtils.isNotBlankAndEmpty(et3) && StringUtils.isNotBlankAndEmpty(et4)
                            ) {
                                //校验验证码登陆
                                toVerifyLogin(resultCode)
                            }
                        }
                    }
                }
            }
        })
        // Moving the cursor to the end on focus means a typed character goes after the existing
        // one instead of before it.
        binding.loginVerifyOneEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            run {
                if (hasFocus) binding.loginVerifyOneEt.setSelection(binding.loginVerifyOneEt.text.toString().length)
            }
        }
        binding.loginVerifyTwoEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            run {
                if (hasFocus) binding.loginVerifyTwoEt.setSelection(binding.loginVerifyTwoEt.text.toString().length)
            }
        }
        binding.loginVerifyThreeEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            run {
                if (hasFocus) binding.loginVerifyThreeEt.setSelection(binding.loginVerifyThreeEt.text.toString().length)
            }
        }
        binding.loginVerifyFourEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            run {
                if (hasFocus) binding.loginVerifyFourEt.setSelection(binding.loginVerifyFourEt.text.toString().length)
            }
        }
    }

    private fun toVerifyLogin(resultCode: String) {
        userVerifyLogin(phone, resultCode)
    }

    /**
     * Old user data is cleared before every attempt, then a non-cancelable loading dialog is
     * shown; the result comes back asynchronously through the view callbacks, which must dismiss
     * the dialog.
     */
    private fun userVerifyLogin(phone: String, resultCode: String) {
        isNeedClearOldInfo()
        getLoadingDialog("验证码登录", false)
        presenter.userVerifyLogin(
            bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            bindToLifecycle(),
            mContext,
            2,
            UserHolder.getCurrentPushToken(),
            ConsValue.getDeviceModel(),
            "",
            phone,
            DeviceUtil.getNetType(applicationContext),
            resultCode,
            "v2"
        )
    }

    private fun isNeedClearOldInfo() {
        // Uses the current phone, so it runs once for each code submission, not once per screen.
        LoginHelper.onNewUserLogin(phone)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            com.norrarix.login.R.id.login_verify_time_des_tv -> {
                // The countdown restarts only when onVerifySuccess reports the new code was sent;
                // a failure just dismisses the dialog and shows the message.
                getLoadingDialog("获取验证码", false)
                presenter.getVerify(bindToLifecycle(), mContext!!, phone)
            }
            com.norrarix.login.R.id.login_verify_to_pwd_tv -> {
                // This screen stays open beneath the password login, carrying the same phone.
                val intent = Intent(mContext, LoginPwdActivity::class.java)
                intent.putExtra("phone", phone)
                startActivity(intent)
            }
        }

    }

    fun onVerifySuccess(any: Any) {
        dismissDialog()
        // 开始重新获取验证码的倒计时
        mHandler.sendEmptyMessage(msg1)
    }

    fun onVerifyError(msg: String) {
        dismissDialog()
        userNoRegister(msg)
    }

    /**
     * A blank message does nothing; the exact not-registered text or any message containing the
     * not-registered phrase opens the register dialog; the exact wrong-phone-or-password text
     * counts an error and shows a toast; anything else only shows a toast.
     */
    private fun userNoRegister(msg: String) {
        if (StringUtils.isNotBlankAndEmpty(msg)) {
            if (msg == "此手机号尚未注册拓麻歌子，请注册后登录" || msg.contains("未注册")) {
                phoneNoRegister()
            } else if (msg == "手机号或密码错误") {
                // Once this is above zero, later successful logins in this activity go through the
                // image puzzle in onSuccess instead of straight to the home page.
                loginErrorNum++
                ToastUtil.showCustomToast(null, mContext!!, true, msg)
            } else {
                ToastUtil.showCustomToast(null, mContext!!, true, msg)
            }
        }

    }

    private fun phoneNoRegister() {
        val myDialog = MyDialog(mContext!!, 280, 140, "此手机号尚未注册拓麻歌子，请\n注册后登录", true, true, 0)
        myDialog.setBtnLeftText("好的")
        myDialog.setBtnRightText("立即注册")
        myDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            // The register screen gets the phone only when it is non-blank, and this screen
            // finishes a second later; the left button only has its label set here.
            override fun clickRightBtn() {
                myDialog.dismiss()
                val intent = Intent(mContext, RegisterActivity::class.java)
                if (StringUtils.isNotBlankAndEmpty(phone)) {
                    intent.putExtra("phone", phone)
                }
                startActivity(intent)
                delayFinish()
            }
        })
        myDialog.setCanceledOnTouchOutside(true)
        myDialog.show()
    }

    fun delayFinish() {
        // Posted on the application-wide handler rather than mHandler, so onDestroy's cleanup of
        // mHandler does not cancel it.
        BaseApplication.mMainThreadHandler.postDelayed({
            finish()
        }, 1000)
    }

    override fun onSuccess(data: Any) {
        dismissDialog()
        // With no counted errors the user goes straight in; otherwise the stored record map is
        // reloaded and the puzzle opens only if it is non-empty, and an empty map leaves the user
        // on this screen with no further action.
        if (loginErrorNum == 0) {
            enterMainPage()
        } else {
            recordMap.clear()
            recordMap = CommonUtils.getRecordMMKVInfo()
            if (recordMap != null && !recordMap.isNullOrEmpty()) {
                openImageVerify("0")
            }
        }
    }

    fun enterMainPage() {
        // The "statistics" flag is saved before the onLogin block runs, whatever that block then
        // does.
        MMKVUtil.saveInt("statistics", 1)
        onLogin {
            //跳转首页
            ARouter.getInstance().build("/app/HomeActivity").withTransition(
                R.anim.activity_start_join, R.anim.activity_close_exit
            ).navigation()
            // Finishing is delayed so the home screen's enter transition can start while this
            // activity is still present.
            delayFinish()
        }
    }


    fun onVerifyLoginError(msg: String) {
        dismissDialog()
        // Clearing sends empty text to each watcher, and empty text neither moves focus nor
        // submits, so the explicit requestFocus decides where the cursor lands.
        clearInput()
        userNoRegister(msg)
    }

    private fun clearInput() {
        binding.loginVerifyFourEt.setText("")
        binding.loginVerifyThreeEt.setText("")
        binding.loginVerifyTwoEt.setText("")
        binding.loginVerifyOneEt.setText("")
        binding.loginVerifyOneEt.requestFocus()
    }

    override fun showToolBar() = false

    override fun openArouterReceive() = true

    /**
     * With isBaseOnWidth false, AutoSize scales this screen against a 640 dp design height instead
     * of the width.
     */
    override fun getSizeInDp() = 640f

    override fun isBaseOnWidth() = false

    /**
     * Counts down once per tick and is reset to 60 when it reaches zero.
     */
    var time = 60
    /**
     * The "what" code that marks countdown ticks in mHandler.
     */
    val msg1 = 0x112

    var phone: String = ""

    var dialog: AlertDialog? = null

    /**
     * Only ever incremented within this activity instance, never reset.
     */
    private var loginErrorNum = 0

    /**
     * Replaced in onSuccess and passed to CommonUtils.recordMMKVInfo after a solved puzzle.
     */
    var recordMap: HashMap<String, String> = HashMap()

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msg1) {
                time--
                binding.loginVerifyTimeDesTv.setClickable(false)
                binding.loginVerifyTimeDesTv.text = "${time}秒后可重新获取验证码"
                binding.loginVerifyTimeDesTv.setTextColor(CommonUtils.getColor(mContext!!, R.color.text_hint_color_2))
                if (time > 0) {
                    sendEmptyMessageDelayed(msg1, 1000)
                } else {
                    time = 60
                    binding.loginVerifyTimeDesTv.setClickable(true)
                    binding.loginVerifyTimeDesTv.text = "重新获取验证码"
                    binding.loginVerifyTimeDesTv.setTextColor(CommonUtils.getColor(mContext!!, R.color.text_blue_color_2))
                    removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks and posted runnables so none of them touch binding after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        dialog?.apply {
            this.dismiss()
            dialog = null
        }

    }

    /**
     * Only "0" is passed from this class, so onSuccess always leads to the plain checkImage path.
     */
    private fun openImageVerify(isNeedCode: String) {
        getLoadingDialog("获取图片验证码", false)
        presenter.getVerifyImage(bindToLifecycle(), phone, { it ->
            dismissDialog()
            showAndVerifyImage(it, isNeedCode)
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    /**
     * backUrl and topUrl are locals captured by the refresh, seek and check closures; a refresh
     * reassigns them, so the ids sent on release always match the images last loaded. layoutParams
     * stays null until the slider first moves.
     */
    private fun showAndVerifyImage(verifyImage: VerifyImageBean, needCode: String) {
        var layoutParams: ConstraintLayout.LayoutParams? = null
        val mView = View.inflate(mContext!!, R.layout.dialog_image_verify, null)
        dialog = BottomDialogUtil.showBottomDialog(mContext!!, mView, Gravity.CENTER)
        dialog?.apply {
            this.setCanceledOnTouchOutside(false)
        }
        val bigIv = mView.findViewById<ImageView>(R.id.bigIv)
        val smallIv = mView.findViewById<ImageView>(R.id.smallIv)
        val seekBar = mView.findViewById<AppCompatSeekBar>(R.id.seekBar)
        val fileText = mView.findViewById<TextView>(R.id.fileText)
        val maskIng = mView.findViewById<View>(R.id.maskIng)
        val verifySuccessIv = mView.findViewById<ImageView>(R.id.verifySuccessIv)
        val refreshIv = mView.findViewById<ImageView>(R.id.refresh)
        var topUrl = ""
        var backUrl = ""
        refreshIv.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                // The icon spins 360 degrees over 500 ms, and the new image is requested only once
                // the spin ends; no loading dialog is shown for a refresh, and a failure only
                // shows a toast.
                v.animate().rotationBy(360f).setDuration(500).setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            presenter.getVerifyImage(bindToLifecycle(), phone, {
                                run {
                                    val pair = showImageVerifyIv(it, backUrl, bigIv, topUrl, smallIv)
                                    backUrl = pair.first
                                    topUrl = pair.second
                                    resetImageDistance(seekBar, smallIv, layoutParams)
                                }
                            }, {
                                ToastUtil.show(mContext!!, it)
                            })
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    })
            }
        })
        // Starts from empty URLs, so the returned pair holds exactly the non-blank URLs from the
        // first image bean.
        val pair = showImageVerifyIv(verifyImage, backUrl, bigIv, topUrl, smallIv)
        backUrl = pair.first
        topUrl = pair.second

        // On success the mask and tick stay visible for 1.5 s, then the dialog closes and the home
        // page opens only if recording recordMap returns true. On failure the hint is shown for
        // one second only for the exact match-failed text, but the toast and slider reset always
        // happen.
        fun checkImage(map: HashMap<String, Any>) = presenter.verifyImage(
            bindToLifecycle(),
            map,
            {
                dismissDialog()
                ToastUtil.show(mContext!!, "图片匹配成功")
                maskIng.visibility = View.VISIBLE
                verifySuccessIv.visibility = View.VISIBLE
                maskIng.postDelayed({
                    dialog?.dismiss()
                    if (CommonUtils.recordMMKVInfo(recordMap)) {
                        enterMainPage()
                    }
                }, 1500)
            },
            {
                run {
                    dismissDialog()
                    if (it == "匹配失败") {
                        fileText.visibility = View.VISIBLE
                        fileText.postDelayed({
                            fileText.visibility = View.GONE
                        }, 1000)
                    }
                    ToastUtil.show(mContext!!, it)
                    resetImageDistance(seekBar, smallIv, layoutParams)
                }
            }
        )

        fun checkImageAndGetCode(map: HashMap<String, Any>) {
            presenter.verifyImageWithMsg(bindToLifecycle(), map, {
                dismissDialog()
                ToastUtil.show(mContext!!, "图片匹配成功，短信已发送")
                maskIng.visibility = View.VISIBLE
                verifySuccessIv.visibility = View.VISIBLE
                // Posted on mHandler, so a countdown reaching zero within these 1.5 seconds
                // removes this close step; for needCode "1" the countdown is restarted once the
                // dialog closes.
                mHandler.postDelayed({
                    dialog?.dismiss()
                    when (needCode) {
                        "1" -> {
                            mHandler.sendEmptyMessage(msg1)
                        }
                    }
                }, 1500)
            }, {
                run {
                    dismissDialog()
                    if (it == "匹配失败") {
                        fileText.visibility = View.VISIBLE
                        fileText.postDelayed({
                            fileText.visibility = View.GONE
                        }, 1000)
                    }
                    ToastUtil.show(mContext!!, it)
                    resetImageDistance(seekBar, smallIv, layoutParams)
                }
            })
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progressValue: Int, fromUser: Boolean) {
                // The progress is treated as a percentage of the background width, then clamped so
                // the piece stays inside it. Example: width 300, piece 60, progress 90 gives 270,
                // clamped to 240.
                layoutParams = smallIv.layoutParams as ConstraintLayout.LayoutParams
                val width = bigIv.width
                val smallWidth = smallIv.width
                var position = ((progressValue * 0.01) * width).toInt()
                if (position > (width - smallWidth)) {
                    position = width - smallWidth
                }
                layoutParams?.leftMargin = position
                smallIv.layoutParams = layoutParams
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val uploadProgressValue = seekBar!!.progress
                Log.e("uploadProgressValue", uploadProgressValue.toString())
                getLoadingDialog("获取图片验证码", false)
                val width = bigIv.width
                val smallWidth = smallIv.width
                // The width cancels, leaving progress divided by 100, capped at (width - piece) /
                // width. Example: progress 50 gives 0.5; progress 90 with width 300 and piece 60
                // gives 0.8.
                var scale = (uploadProgressValue * 0.01 * width) / width
                if ((uploadProgressValue * 0.01 * width) > (width - smallWidth)) {
                    scale = (width - smallWidth) * 1.0 / width
                }
                val map = hashMapOf<String, Any>()
                val newId = if (StringUtils.isNotBlankAndEmpty(backUrl)) {
                    // The id is the file name between the last slash and the last dot, e.g.
                    // "img/abc123.png" gives "abc123"; a blank URL gives an empty id.
                    val dotIndex = backUrl.lastIndexOf(".")
                    val slashIndex = backUrl.lastIndexOf("/")
                    backUrl.substring(slashIndex + 1, dotIndex)
                } else ""
                val oriId = if (StringUtils.isNotBlankAndEmpty(topUrl)) {
                    val dotIndex = topUrl.lastIndexOf(".")
                    val slashIndex = topUrl.lastIndexOf("/")
                    topUrl.substring(slashIndex + 1, dotIndex)
                } else ""
                map["newId"] = newId
                map["oriId"] = oriId
                map["phone"] = phone
                // needCode "1" maps to type 7, and "0" or any other value maps to 0.
                map["type"] = when (needCode) {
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
                map["scale"] = scale
                // Any needCode other than "0", not just "1", takes the path that also sends the
                // SMS.
                if (needCode != "0") {
                    checkImageAndGetCode(map)
                } else {
                    checkImage(map)
                }
            }

        })
    }

    fun showImageVerifyIv(verifyImage: VerifyImageBean, backUrl: String, bigIv: ImageView, topUrl: String, smallIv: ImageView): Pair<String, String> {
        var shownBackUrl = backUrl
        var shownTopUrl = topUrl
        // A blank field in the bean keeps the URL passed in, so a refresh that returns only one
        // image leaves the other id unchanged. The background loads center-cropped with the
        // placeholder shown while loading and on error.
        if (StringUtils.isNotBlankAndEmpty(verifyImage.backUrl)) {
            shownBackUrl = verifyImage.backUrl
            shownBackUrl.apply {
                val requestOptions = RequestOptions.placeholderOf(R.drawable.image_placeholder_im).error(R.drawable.image_placeholder_im).centerCrop()
                ImageLoaderUtils.showImgWithOption(mContext!!, shownBackUrl, bigIv, requestOptions)
            }
        }
        if (StringUtils.isNotBlankAndEmpty(verifyImage.topUrl)) {
            shownTopUrl = verifyImage.topUrl
            shownTopUrl.apply { ImageLoaderUtils.loadImage(this@LoginVerifyActivity, smallIv, this) }
        }
        return Pair(shownBackUrl, shownTopUrl)
    }

    /**
     * Uses the params saved by the seek listener when the slider has moved, and otherwise reads
     * them from the view, since params is null until then; the progress resets with animation and
     * the piece returns to the left edge.
     */
    fun resetImageDistance(seekBar: AppCompatSeekBar, smallIv: ImageView, params: ConstraintLayout.LayoutParams?) {
        seekBar.setProgress(0, true)
        val layoutParams = params ?: (smallIv.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.leftMargin = 0
        smallIv.layoutParams = layoutParams
    }
}
