/*
 * Runs a two-step phone-number change that reuses one input field for both steps. In step 0 the
 * finish button checks the login password through presenter.verifyPw. On success, the layout
 * becomes a new-phone form and `step` moves to 1. In step 1, per_v_tv1 requests a code through
 * XUtil.getImageCode and starts the handler1 countdown. The finish button then submits phone and
 * code through presenter.upMobile, updates the cached user, and logs out. A global layout listener
 * shifts perLayout1 upward while the soft keyboard is visible.
 */
package com.dalvirix.personal.view

import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalvirix.personal.R
import com.dalvirix.personal.contract.PersonalVerContract
import com.dalvirix.personal.databinding.ActivityPerVBinding
import com.dalvirix.personal.inject.DaggerPersonComponent
import com.dalvirix.personal.viewmodel.ChangePasswordViewModel
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformerOnlyBean
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.toastShort
import javax.inject.Inject
import me.jessyan.autosize.internal.CustomAdapt

/**
 * The screen is scaled by AutoSize as 640dp tall, from the two CustomAdapt overrides at the end.
 */
class PersonalVerifyActivity : MyUseBindingActivity<ActivityPerVBinding>(), CustomAdapt {
    override fun openArouterReceive(): Boolean = false

    /**
     * Filled by the Dagger inject call in initView; as a lateinit property, it throws if either
     * click branch reaches it before that call.
     */
    @Inject
    lateinit var presenter: PersonalVerContract.PersonalVerPresenter

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
    }

    private var dialog: AlertDialog? = null
    /**
     * Records that perLayout1 is currently shifted, so the reset to 0 happens once per keyboard
     * hide rather than on every layout pass.
     */
    private var isAnim = false
    /**
     * Selects the finish-button branch: 0 checks the password, 1 submits the new phone. Only the
     * verifyPw success callback moves it to 1, and nothing moves it back.
     */
    private var step = 0
    /**
     * Pixel offset for the keyboard shift, from 35dp; at a density of 2.0 this is about 70px.
     */
    private var transY = 0
    private var viewModel: ChangePasswordViewModel? = null

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        setListenerToRootView()
        transY = DeviceUtil.dip2px(this, 35.0f)
        DaggerPersonComponent.builder().build().inject(this)
        setPageTitle("身份验证")

        viewModel = getModel(ChangePasswordViewModel::class.java)

    }

    private var topUrl = ""
    private var backUrl = ""
    /**
     * Holds the number validated just before the code request; upMobile submits the field's text
     * at submit time instead.
     */
    private var targetPhone = ""
    private var oldPhone = ""

    /**
     * Message code for countdown ticks; handleMessage ignores any other `what`.
     */
    private val msg1 = 529
    /**
     * Seconds left before a new code can be requested; set back to 60 when the countdown reaches
     * zero.
     */
    private var time = 60
    private fun setListenerToRootView() {
        val rootView: View = window.decorView.findViewById(android.R.id.content)
        // Runs on every layout change of the content view, so keyboard state is checked again
        // after each resize.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (isKeyboardShown(rootView)) {
                binding.perLayout1.translationY = -transY.toFloat()
                isAnim = true
            } else {
                if (isAnim) {
                    binding.perLayout1.translationY = 0f
                    isAnim = false
                }
            }
        }
    }

    /**
     * Counts down once per second. Starting from 60, the first tick shows "59S…", and the tick at
     * time 0 re-enables the button and restores 60. The button is therefore disabled for about a
     * minute.
     */
    private val handler1 = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msg1) {
                // Clears pending ticks first, so an extra sendEmptyMessage cannot start a second,
                // faster countdown chain.
                removeCallbacksAndMessages(null)
                showLog(time.toString())
                if (time > 0) {
                    time--
                    binding.perVTv1.isEnabled = false
                    binding.perVTv1.text = "${time}S后可重新发送"
                    sendEmptyMessageDelayed(msg1, 1000)
                } else {
                    binding.perVTv1.isEnabled = true
                    binding.perVTv1.text = "获取验证码"
                    time = 60
                }

            }

        }
    }

    /**
     * 通过对比屏幕可用高度与全屏高度，判断键盘是否可见
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        // Threshold in dp, scaled by density below; at a density of 3.0 the gap must exceed 300px
        // to count as a keyboard.
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm: DisplayMetrics = rootView.getResources().getDisplayMetrics()
        // The gap between the root view's bottom and the visible frame's bottom grows when the
        // keyboard covers the window.
        val heightDiff: Int = rootView.getBottom() - r.bottom
        Log.e("diff", heightDiff.toString() + "")
        // 如果两者的差值大于软件盘的高度的话，就说明软件盘被弹出了
        return heightDiff > softKeyboardHeight * dm.density
    }

    override fun initLogic() {
        super.initLogic()
        binding.perTvFinish.setOnClickListener(this)
        binding.perVTv1.setOnClickListener(this)
        binding.perEt1.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Acts only in step 1 once 11 or more characters are typed. It shows a toast for an
            // invalid number or the current mobile but blocks no input.
            override fun afterTextChanged(s: Editable?) {
                val phoneNumber = s.toString()
                if (step == 1 && phoneNumber.length >= 11) {
                    if (!StringUtils.isPhoneNumber(phoneNumber)) {
                        ToastUtil.show(mContext!!, "请输入正确的手机号")
                        return
                    }
                    if (phoneNumber == UserHolder.currentUser?.mobile){
                        ToastUtil.show(mContext!!, "已经关联到这个手机号了")
                        return
                    }
                }
            }

        })
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_per_v
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPerVBinding {
        return ActivityPerVBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.per_tv_finish -> {
                if (step == 0) {
                    // Passwords shorter than 6 characters are rejected locally without a request.
                    if (binding.perEt1.text == null || binding.perEt1.editableText.toString().length < 6) {
                        ToastUtil.show(mContext!!, "请输入正确的登录密码")
                        return
                    }
                    getLoadingDialog("正在验证", false)
                    // accessToken is force-unwrapped, so a null token throws here after the
                    // loading dialog is shown.
                    presenter.verifyPw(accessToken!!, binding.perEt1.editableText.toString(), bindToLifecycle(), {
                        dismissDialog()
                        binding.perTopImg.setImageResource(R.drawable.connect_verify)
                        binding.perEt1.inputType = 144
                        binding.perLayout2.visibility = View.VISIBLE
                        binding.perLine.visibility = View.VISIBLE
                        binding.perTv1.text = "请输入您的新手机号"
                        // Empties the field so the typed password does not carry over as
                        // phone-number input.
                        binding.perEt1.text.clear()
                        binding.perEt1.hint = "请输入新手机号"
                        binding.perTvFinish.text = "完成更换"
                        setPageTitle("更换手机号")
                        step = 1
                    }, {
                        dismissDialog()
                        ToastUtil.show(mContext!!, "登录密码错误")
                    })
                } else if (step == 1) {
                    // Both fields must be non-empty; the phone format is checked only when
                    // requesting the code, not here.
                    if (binding.perEt1.text == null || StringUtils.isEmpty(binding.perEt1.editableText.toString())) {
                        ToastUtil.show(mContext!!, "请输入新手机号")
                        return
                    }
                    if (binding.perEt2.text == null || binding.perEt2.editableText.toString().isEmpty()) {
                        ToastUtil.show(mContext!!, "请输入验证码")
                        return
                    }

                    val phone = binding.perEt1.editableText.toString()
                    val code = binding.perEt2.editableText.toString()
                    getLoadingDialog("更换手机号...", false)

                    // Sends userToken, whereas the password check in step 0 sent accessToken.
                    presenter.upMobile(userToken, code, phone, bindToLifecycle(), {
                        dismissDialog()
                        // Writes the new number into the cached user before logging out, so any
                        // reader of UserHolder sees it at once.
                        val user = UserHolder.currentUser
                        if (user != null) {
                            user.mobile = phone
                            UserHolder.onLogin(user, true)
                        }
                        toast("手机号已更换完成，请重新登录")
                        // Both onError and onNext clear the local session and close the screen, so
                        // the user is logged out whatever the server returns.
                        LoginService.loginOut(userToken)
                                .compose(this.bindToLifecycle())
                                .compose(ErrorTransformerOnlyBean.getInstance())
                                .subscribe(object : BaseSubscriber<Any>() {
                                    override fun onError(ex: ApiException) {
                                        onUserLogout()
                                        finish()
                                    }
                                    override fun onNext(t: Any) {
                                        onUserLogout()
                                        finish()
                                    }
                                    override fun onComplete() {
                                    }
                                })

                    }, {
                        dismissDialog()
                        toast("验证码不正确")
                    })


                }
            }
            R.id.per_v_tv1 -> {
                if (binding.perEt1.text == null || StringUtils.isEmpty(binding.perEt1.editableText.toString())) {
                    ToastUtil.show(mContext!!, "请输入新手机号")
                    return
                }
                // Recorded before the format check, so an invalid number still overwrites the
                // previous value.
                targetPhone = binding.perEt1.editableText.toString()
                if (!StringUtils.isPhoneNumber(binding.perEt1.editableText.toString())) {
                    ToastUtil.show(mContext!!, "请输入正确的手机号")
                    return
                }
                if (targetPhone == UserHolder.currentUser?.mobile) {
                    ToastUtil.show(mContext!!, "已经关联到这个手机号了")
                    return
                }
                // The countdown starts only in the success callback; the failure callback is
                // empty, so the button stays enabled for another try.
                XUtil.getImageCode(this, targetPhone, 9, true, {
                    toastShort("发送成功")
                    handler1.sendEmptyMessage(msg1)
                }, {

                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending countdown ticks, which would otherwise keep updating the binding after
        // destroy.
        handler1.removeCallbacksAndMessages(null)
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    override fun getSizeInDp(): Float {
        return 640.0f
    }

    override fun isBaseOnWidth(): Boolean {
        // False makes AutoSize scale by screen height, using the 640dp from getSizeInDp.
        return false
    }
}
