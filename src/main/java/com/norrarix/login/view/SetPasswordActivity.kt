/*
 * Lets a user set a new password for a phone number that has been sent an SMS verification code,
 * and then logs them in with that password. The phone number and a type flag come from the
 * launching intent; initLogic shows the code prompt and starts a resend countdown, and a shared
 * TextWatcher enables the confirm button only while the password, confirmation and code fields are
 * all non-blank. On confirm, updatePassword checks the input and hands it to the injected
 * presenter, which reports back through the LoginView methods onSuccess and onError. onSuccess
 * requests a login token with the stored new password and, if that succeeds, shows a short dialog
 * before routing to the home screen.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.util.CountDownTimerUtils
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformerOnlyBean
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.CommonUtils.publicLogin
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.login.R
import com.norrarix.login.constract.LoginConstract
import com.norrarix.login.constract.SetPasswordConstract
import com.norrarix.login.inject.DaggerLoginInjectComponent

import me.jessyan.autosize.internal.CustomAdapt

class SetPasswordActivity :
    MyUseBaseActivity(),
    CustomAdapt, LoginConstract.LoginView {

    private val contentViewResId = R.layout.activity_setpassword_layout
    /**
     * Filled from the intent extra only when that extra is not blank, so it stays empty otherwise;
     * used for the prompt text, the SMS resend, the password update and the login request.
     */
    private var phone = ""
    /**
     * Holds the confirmed password between updatePassword and onSuccess, because onSuccess needs
     * it to request the login token after the presenter responds.
     */
    private var updateCompletePassword = ""
    /**
     * Replaced each time showTimeCount runs and cancelled in onDestroy.
     */
    private var countDownHelper: CountDownTimerUtils? = null

    /**
     * Keyboard shift distance in pixels, set in initView from 40dp; for example, at density 3 it
     * is 120px.
     */
    private var transY = 0
    /**
     * True while the form is shifted up, so the layout listener resets translationY once when the
     * keyboard hides instead of on every layout pass.
     */
    private var isAnim = false
    /**
     * Intent extra defaulting to 0; the value 1 makes initLogic skip the base class's initLogic.
     */
    private var type = 0

    /**
     * Injected by Dagger in initView, so it must not be touched before initView runs.
     */
    lateinit var presenter: SetPasswordConstract.SetPasswordPresenter
    /**
     * Seconds shown on the resend button: each countdown tick decrements it, and the finish
     * callback resets it to 60, so the first tick shows "59S".
     */
    var time = 60

    private lateinit var passwordEdit: EditText
    private lateinit var verify_code: EditText
    private lateinit var passwordSecondEdit: EditText
    private lateinit var passwordRule: TextView
    private lateinit var password_confirm: View
    private lateinit var del1_password: View
    private lateinit var del1_passwordSecond: View
    private lateinit var sec_password: ImageView
    private lateinit var sec_passwordSecond: ImageView
    private lateinit var verify_retry: TextView
    private lateinit var edit: View

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun openEventBus(): Boolean {
        // The event bus is opened only when the inherited userId_2 is neither null nor blank.
        return !userId_2.isNullOrBlank()
    }

    override fun beforeSetContent() {
        super.beforeSetContent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android rejects requestFeature once content has been added, which is why this sits
            // in beforeSetContent.
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("phone"))) {
                phone = it.getStringExtra("phone") ?: ""
            }
            type = it.getIntExtra("type", 0)
        }
        showBackButton(R.drawable.back_grey)
    }

    override fun initView() {
        passwordEdit = findViewById(R.id.passwordEdit)
        verify_code = findViewById(R.id.verify_code)
        passwordSecondEdit = findViewById(R.id.passwordSecondEdit)
        passwordRule = findViewById(R.id.passwordRule)
        password_confirm = findViewById(R.id.password_confirm)
        del1_password = findViewById(R.id.del1_password)
        del1_passwordSecond = findViewById(R.id.del1_passwordSecond)
        sec_password = findViewById(R.id.sec_password)
        sec_passwordSecond = findViewById(R.id.sec_passwordSecond)
        verify_retry = findViewById(R.id.verify_retry)
        edit = findViewById(R.id.edit)
        // Injection has to come before presenter.setView, because presenter is lateinit and unset
        // until then.
        DaggerLoginInjectComponent.builder().build().inject(this)
        presenter.setView(this)
        setListenerToRootView()
        transY = DeviceUtil.dip2px(this, 40f)
        // One watcher serves all three fields, so editing any of them re-evaluates the whole form.
        passwordEdit.addTextChangedListener(watcher)
        verify_code.addTextChangedListener(watcher)
        passwordSecondEdit.addTextChangedListener(watcher)
        StringUtils.setEtFilter(passwordEdit)
        StringUtils.setEtFilter(passwordSecondEdit)

        // Text class combined with the password variation starts both password fields masked,
        // matching the selected state that initLogic gives the eye icons.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        passwordSecondEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        // Type 1 leaves out the base initLogic; every other type runs it, and the rest of the
        // method runs for all types.
        if (type == 1) {

        } else {
            super.initLogic()
        }
        passwordRule.setText("验证码已发送至您的手机号：$phone")
        // The countdown starts right away because arriving here implies a code was just sent.
        showTimeCount()
        // The confirm button starts disabled and grey until the watcher sees all three fields
        // filled.
        password_confirm.isEnabled = false
        password_confirm.background = CommonUtils.getDrawable(
            mContext!!, R.drawable.shape_button_e6e6e6)
        password_confirm.setOnClickListener(this)
        del1_password.setOnClickListener(this)
        del1_passwordSecond.setOnClickListener(this)
        sec_password.setOnClickListener(this)
        sec_passwordSecond.setOnClickListener(this)
        verify_retry.setOnClickListener(this)
        // Selected means masked, and onNoDoubleClick flips it together with the icon and the input
        // type.
        sec_password.isSelected = true
        sec_passwordSecond.isSelected = true
    }

    private fun showTimeCount() {
        countDownHelper = CountDownTimerUtils(59 * 1000, 1 * 1000, {
            time -= 1
            // The resend button is disabled on every tick, so a new SMS cannot be requested until
            // the finish callback runs.
            verify_retry.isEnabled = false
            verify_retry.text = "${time}S"
            verify_retry.setTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF333333))
        }, {
            time = 60
            verify_retry.isEnabled = true
            verify_retry.text = "重新获取"
            verify_retry.setTextColor(Color.parseColor("#5786EE"))
        })
        countDownHelper?.start()
    }

    private var watcher = object : TextWatcher {
        // Runs after every edit in any of the three fields. For example, password "abc123", an
        // empty confirmation and code "1234" show the first field's clear and eye icons, hide the
        // second's, and keep the confirm button disabled.
        override fun afterTextChanged(p0: Editable?) {
            val password = passwordEdit.text.toString()
            val passwordSecond = passwordSecondEdit.text.toString()
            val verifyCode = verify_code.text.toString()
            if (StringUtils.isNotBlankAndEmpty(password)) {
                del1_password.visibility = View.VISIBLE
                sec_password.visibility = View.VISIBLE
            } else {
                // INVISIBLE instead of GONE keeps the layout from shifting when the icons hide.
                del1_password.visibility = View.INVISIBLE
                sec_password.visibility = View.INVISIBLE
            }

            if (StringUtils.isNotBlankAndEmpty(passwordSecond)) {
                del1_passwordSecond.visibility = View.VISIBLE
                sec_passwordSecond.visibility = View.VISIBLE
            } else {
                del1_passwordSecond.visibility = View.INVISIBLE
                sec_passwordSecond.visibility = View.INVISIBLE
            }

            if (StringUtils.isNotBlankAndEmpty(password) &&
                    StringUtils.isNotBlankAndEmpty(passwordSecond) &&
                    StringUtils.isNotBlankAndEmpty(verifyCode)) {
                password_confirm.isEnabled = true
                password_confirm.background = CommonUtils.getDrawable(
                    mContext!!, R.drawable.bg_button)
            } else {
                password_confirm.isEnabled = false
                password_confirm.background = CommonUtils.getDrawable(
                    mContext!!, R.drawable.shape_button_e6e6e6)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    }

    override fun onNoDoubleClick(v: View) {
        // Each branch toggles masking by changing the input type, which keeps the text already
        // entered in the field.
        super.onNoDoubleClick(v)
        // 设置密码
        if (v == password_confirm) {
            updatePassword()
        } else if (v == sec_password) {
            if (sec_password.isSelected) {
                sec_password.isSelected = false
                sec_password.setImageDrawable(CommonUtils.getDrawable(
                    mContext!!, R.drawable.open_img))
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            } else {
                sec_password.isSelected = true
                sec_password.setImageDrawable(CommonUtils.getDrawable(
                    mContext!!, R.drawable.close_img))
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        } else if (v == sec_passwordSecond) {
            if (sec_passwordSecond.isSelected) {
                sec_passwordSecond.isSelected = false
                sec_passwordSecond.setImageDrawable(CommonUtils.getDrawable(
                    mContext!!, R.drawable.open_img))
                passwordSecondEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            } else {
                sec_passwordSecond.isSelected = true
                sec_passwordSecond.setImageDrawable(CommonUtils.getDrawable(
                    mContext!!, R.drawable.close_img))
                passwordSecondEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
        } else if (v == del1_password) {
            passwordEdit.text.clear()
        } else if (v == del1_passwordSecond) {
            passwordSecondEdit.text.clear()
        } else if (v == verify_retry) {
            // Only reachable after the countdown has finished, because the tick callback keeps
            // this button disabled.
            sendMsg()
        }
    }

    private fun sendMsg() {
        getLoadingDialog("", false)
        val transformer = bindToLifecycle<Result<Any>>()
        // On success the countdown restarts and the resend button is locked again; on failure the
        // loading dialog closes and the error message is shown.
        presenter.sendSms(transformer, mContext, phone, 4, {
            dismissDialog()
            showTimeCount()
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it.message)
        })
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: code empty, password
     * empty, password format, confirmation empty, confirmation format, then the two passwords
     * differing.
     */
    private fun updatePassword() {
        val password = passwordEdit.text.toString()
        val passwordSecond = passwordSecondEdit.text.toString()
        var verfiy_code = 0
        if (StringUtils.isEmpty(verify_code.text.toString())) {
            ToastUtil.showCustomToast(null, mContext!!, true,
                                      "输入的验证码不能为空")
            return
        } else {
            // The code is passed to the presenter as an Int.
            verfiy_code = verify_code.text.toString().toInt()
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showCustomToast(null, mContext!!, true,
                                      "输入密码为空")
            return
        } else {
            if (!StringUtils.isPassword(password)) {
                ToastUtil.showCustomToast(null, mContext!!, true,
                                          "密码应包含字母和数字，长度6-16位")
                return
            }
        }

        if (StringUtils.isEmpty(passwordSecond)) {
            ToastUtil.showCustomToast(null, mContext!!, true,
                                      "确认密码为空")
            return
        } else {
            if (!StringUtils.isPassword(passwordSecond)) {
                ToastUtil.showCustomToast(null, mContext!!, true,
                                          "密码应包含字母和数字，长度6-16位")
                return
            }
        }

        if (password != passwordSecond) {
            ToastUtil.showCustomToast(null, mContext!!, true,
                                      "两次输入的密码不一致")
            return
        }
        // This dialog stays open through the presenter call; onError or a failed token request
        // dismisses it.
        getLoadingDialog("修改密码", false)
        updateCompletePassword = passwordSecond
        val transformer = bindToLifecycle<Result<Any>>()
        // No callbacks are passed here, unlike sendSms; this activity was given to the presenter
        // as its view, and the outcome arrives through onSuccess or onError.
        presenter.updatePassword(transformer, mContext!!, phone, updateCompletePassword, verfiy_code, "v2")
    }

    private fun setListenerToRootView() {
        val rootView = this.window.decorView.findViewById<View>(android.R.id.content)
        // Fires on every global layout pass, including those caused by the soft keyboard opening
        // or closing.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val isKeyboardShown = isKeyboardShown(rootView)
            if (isKeyboardShown) {
                // Raises the form by transY so the fields stay above the keyboard.
                edit.translationY = -transY.toFloat()
                isAnim = true
            } else if (isAnim) {
                edit.translationY = 0f
                isAnim = false
            }
        }
    }

    private fun isKeyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        // The gap between the root view's bottom and the visible frame's bottom is the height the
        // keyboard covers.
        val heightDiff = rootView.bottom - r.bottom
        Log.e("diff", heightDiff.toString() + "")
        // The threshold is 100dp converted to pixels; at density 2.75 a gap above 275px counts as
        // a shown keyboard.
        return heightDiff > softKeyboardHeight * dm.density
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops countdown callbacks from writing to verify_retry after the activity is
        // destroyed.
        countDownHelper?.cancel()
        countDownHelper = null
    }

    override fun onSuccess(data: Any) {
        // After the password change is accepted, the new password stored in updateCompletePassword
        // is used to fetch a login token.
        LoginHelper.onNewUserLogin(phone)
        val deviceModel = ConsValue.deviceModel
        val netType = DeviceUtil.getNetType(
            applicationContext)
        if (StringUtils.isNotBlankAndEmpty(imei)) {
            LoginService.getLoginToken("Basic CLIENT_CREDENTIALS_PLACEHOLDER", 2, imei,
                                       deviceModel, "", phone, netType, updateCompletePassword, "v2")
                .compose(bindToLifecycle())
                .compose(ErrorTransformerOnlyBean.getInstance())
                .publicLogin(bindToLifecycle(), {
                    // On a failed login the loading dialog from updatePassword is closed and the
                    // message is shown.
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                }) {
                             goHomePage()
                         }
        } else {
            LoginService.getLoginToken("Basic CLIENT_CREDENTIALS_PLACEHOLDER", 2, imei,
                                       deviceModel, "", phone, netType, updateCompletePassword, "v2")
                .compose(bindToLifecycle())
                .compose(ErrorTransformerOnlyBean.getInstance())
                .publicLogin(bindToLifecycle(), {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                }) {
                             goHomePage()
                         }
        }
    }

    private fun goHomePage() {
        // Shows a confirmation dialog and then, after 1000 ms on the main thread handler, closes
        // it, routes to "/app/HomeActivity" and finishes this screen.
        val dialog = MyDialog(mContext!!, 230, 60, "", false, false, 0)
        dialog.setView(View.inflate(mContext, R.layout.dialog_password_set, null), Gravity.CENTER)
        dialog.show()
        // A tap outside can close the dialog early, but the delayed navigation still runs.
        dialog.setCanceledOnTouchOutside(true)
        BaseApplication.mMainThreadHandler.postDelayed({
                                                           dialog.dismiss()
                                                           ARouter.getInstance()
                                                               .build("/app/HomeActivity")
                                                               .navigation()
                                                           finish()
                                                       }, 1000L)
    }

    override fun onError(msg: String) {
        // Closes the loading dialog opened by updatePassword or sendMsg before showing the
        // message.
        dismissDialog()
        ToastUtil.show(mContext!!, msg)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Back always opens LoginActivity and finishes this screen, instead of returning to
        // whatever launched it.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun getSizeInDp(): Float {
        // Together with isBaseOnWidth returning false, AndroidAutoSize scales this screen against
        // a 640dp design height.
        return 640f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}
