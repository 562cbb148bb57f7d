/*
 * Runs the phone-number registration screen. A phone number is entered (optionally prefilled from
 * the launching intent) and the agreement checkbox is ticked, which enables the verify button.
 * Pressing it calls presenter.register, and success starts an image-slider check. That check
 * shares the `account` field and the lazily built `imageVerify` dialog across fetch, refresh and
 * check calls. A successful match opens VerifyActivity; error code 1100 instead offers a return to
 * LoginActivity2.
 */
package com.norrarix.login.view

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window

import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.util.ImageVerifyDialog
import com.norrarix.common.util.ImageVerifyTouchListener
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.login.R
import com.norrarix.login.constract.RegisterConstract
import com.norrarix.login.databinding.ActivityRegister2Binding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import com.trello.rxlifecycle3.LifecycleTransformer

import androidx.core.app.ActivityOptionsCompat

import me.jessyan.autosize.internal.CustomAdapt

class RegisterActivity : MyUseBindingActivity<ActivityRegister2Binding>(), CustomAdapt {
    /**
     * Handed to the base class through getContentViewResId.
     */
    private val contentViewResId = R.layout.activity_register_2
    /**
     * Filled from the "phone" intent extra in initView, before initLogic reads it to prefill the
     * input; stays empty when the extra is missing or null.
     */
    private var phone = ""
    /**
     * Set only by requestImageVerify, and later read by refreshVerifyImage and the dialog's
     * onCheckImage callback, so it must hold the number before the dialog is built.
     */
    private var account = ""
    /**
     * Assigned by the Dagger injection in initView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: RegisterConstract.RegisterPresenter
    /**
     * Stays null until the first successful image fetch calls init().
     */
    var imageVerify: ImageVerifyDialog? = null
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityRegister2Binding {
        return ActivityRegister2Binding.inflate(layoutInflater)
    }

    /**
     * Window features must be requested before the content view is set, so this runs in the
     * pre-content hook; it enables the scene transition used when moving to LoginActivity2.
     */
    override fun beforeSetContent() {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        if(intent!=null && intent.hasExtra("phone")){
            phone = intent.getStringExtra("phone") ?: ""
        }
        DaggerLoginInjectComponent.builder().build().inject(this)
        // The selected state of registerVerify doubles as its enabled flag, which onNoDoubleClick
        // checks before doing anything.
        binding.registerVerify.isSelected = false
        binding.ivSelectConfirm.isSelected = false
        binding.registerVerify.setOnClickListener(this)
        binding.registerDel.setOnClickListener(this)
        binding.ivSelectConfirm.setOnClickListener(this)
        // Caps input at 11 characters; the format itself is checked only on click.
        binding.et1Login.filters = arrayOf(InputFilter.LengthFilter(11))
        binding.et1Login.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit re-evaluates the verify button and the delete button.
            override fun afterTextChanged(s: Editable?) {
                changeRegisterConfirm()
            }

        })
    }

    override fun initLogic() {
        binding.activityRegBackLl.backNewIv.setOnClickListener { finish() }
        if (StringUtils.isNotBlankAndEmpty(phone)) {
            binding.et1Login.setText(phone)
            binding.et1Login.setSelection(phone.length)
            binding.registerVerify.isSelected = true
            // Recomputes the button from the checkbox, which is still unselected here, so the
            // verify button ends up off until the agreement is ticked.
            changeRegisterConfirm()
        }
        // Builds the agreement sentence with two clickable spans; each opens NoticeWebActivity
        // with its own URL from LinkBuilder and its own title.
        var spanny = Spanny("我已阅读并同意")
            .append("《担当办公服务政策条款》", object : ClickableSpan() {
                // Draws the link text in the main blue colour without an underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    var intent = Intent(mContext, NoticeWebActivity::class.java)
                    intent.putExtra("targetUrl", LinkBuilder.generate().serviceUrl)
                    intent.putExtra("title", "担当办公服务政策条款")
                    intent.putExtra("enablePermission", 0)
                    mContext!!.startActivity(intent)
                }

            })
            .append("、")
            .append("《担当办公隐私政策条款》", object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    var intent = Intent(mContext, NoticeWebActivity::class.java)
                    intent.putExtra("targetUrl", LinkBuilder.generate().privacyUrl)
                    intent.putExtra("title", "担当办公隐私政策条款")
                    intent.putExtra("enablePermission", 0)
                    mContext!!.startActivity(intent)
                }

            })
        binding.registerTvPact.text = spanny
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        binding.registerTvPact.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * The verify button is enabled only when the input is non-blank and the agreement box is
     * selected. For example, typed digits with the box unticked leave it off. The delete button is
     * shown whenever the input is non-blank.
     */
    private fun changeRegisterConfirm() {
        val hasEmpty = binding.et1Login.text.isNullOrBlank()
        binding.registerVerify.isSelected = !hasEmpty && binding.ivSelectConfirm.isSelected
        if (!hasEmpty) {
            binding.registerDel.visibility = View.VISIBLE
        } else {
            binding.registerDel.visibility = View.GONE
        }

    }

    /**
     * Dispatches by view id for the three click listeners registered in initView.
     */
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.iv_select_confirm -> {
                // Toggling the agreement changes the verify state, so it is recomputed right away.
                binding.ivSelectConfirm.isSelected = !binding.ivSelectConfirm.isSelected
                changeRegisterConfirm()
            }
            R.id.register_verify -> {
                if (!binding.registerVerify.isSelected) return
                var phoneStr = binding.et1Login.text.toString()
                // The format is checked locally before any network call; a failure shows a toast
                // and stops here.
                if (StringUtils.isEmpty(phoneStr) || !StringUtils.isPhoneNumber(phoneStr)) {
                    ToastUtil.showCustomToast(null, mContext!!, true, "请输入正确的手机号")
                    return
                }
                // The loading dialog is dismissed in both callbacks below.
                getLoadingDialog("", false)
                // On success the flow moves to image verification for the same number; on failure
                // the ApiException goes to dealRegisterEvent.
                presenter.register(
                    bindToLifecycle(),
                    mContext!!, phoneStr, imei, 1,
                    {
                        dismissDialog()
                        requestImageVerify(phoneStr)
                    }, { it: ApiException ->
                        dismissDialog()
                        dealRegisterEvent(it)
                    })
            }
            R.id.register_del -> {
                // Clearing fires the TextWatcher, which hides this button and disables verify.
                binding.et1Login.text.clear()
            }
        }
    }



    /**
     * Shared error handler for register and for image checks whose code is not 1100 or 1500.
     */
    private fun dealRegisterEvent(ex: ApiException) {
        dismissDialog()
        // 1100: phone number is already registered
        if (ex.code == 1100) {
            var dialog =
                MyDialog(mContext!!, 0, 0, "该手机号已注册，可直接登录", true, true, 0)
            dialog.show()
            // Taps outside do not close it, so one of the two buttons must be used.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setBtnLeftText("好的")
            dialog.setBtnRightText("返回登录")

            dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                override fun clickRightBtn() {
                    dialog.dismiss()
                    // The shared element is the phone input, with transition name "et_transition";
                    // the target screen is expected to use the same name.
                    var options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            this@RegisterActivity,
                            binding.et1Login,
                            "et_transition"
                        )
                    var intent = Intent(this@RegisterActivity, LoginActivity2::class.java)
                    // Carries the typed number so the login screen can prefill it; this activity
                    // then finishes.
                    intent.putExtra("phone", binding.et1Login.text.toString())
                    startActivity(intent, options.toBundle())
                    finish()
                }

            })
            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    dialog.dismiss()
                }
            })
        } else {
            ToastUtil.showCustomToast(null, mContext!!, true, ex.message)
        }
    }

    /**
     * Builds the slider dialog once. Refresh requests go to refreshVerifyImage, and check requests
     * go to checkImageVerify together with the stored account.
     */
    fun init(){
        imageVerify = ImageVerifyDialog.Builder()
            .with(this@RegisterActivity)
            .addTouchListener(object : ImageVerifyTouchListener {
                override fun onRefreshImage() {
                    refreshVerifyImage()
                }

                override fun onCheckImage(backId: String, topId: String, scale: Double) {
                    checkImageVerify(account, backId, topId, scale)
                }

            })
            .build()
    }

    /**
     * Stores the number first, because the dialog callbacks read `account` rather than this
     * parameter.
     */
    private fun requestImageVerify(account: String) {
        this.account = account
        getLoadingDialog("获取图片验证码", false)
        presenter.getVerifyImage(
            bindToLifecycle(),
            account,
            {
                dismissDialog()
                if (imageVerify == null) {
                    init()
                }
                // Shows the background and top images returned by the presenter.
                imageVerify?.show(it.backUrl, it.topUrl)
            },
            {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            }
        )
    }

    /**
     * Same fetch as requestImageVerify but without a loading dialog, since the slider dialog is
     * already on screen.
     */
    private fun refreshVerifyImage(){
        presenter.getVerifyImage(bindToLifecycle(), account, {
            if(imageVerify==null){
                init()
            }
            imageVerify?.show(it.backUrl, it.topUrl)
        }, {
            ToastUtil.show(mContext!!, it)
        })
    }

    /**
     * Sends the phone, both image ids and the slider scale. On success a toast appears, and once
     * the dialog reports success it is hidden and VerifyActivity opens in "register" mode.
     */
    private fun checkImageVerify(account: String, newId: String, oriId: String, scale: Double) {
        var map = hashMapOf<String, Any>()
        map["phone"] = account
        map["newId"] = newId
        map["oriId"] = oriId
        map["scale"] = scale
        map["type"] = 1
        presenter.verifyImageWithMsg(
            bindToLifecycle(), map, {
                dismissDialog()
                ToastUtil.show(mContext!!, "图片匹配成功，短信已发送")
                imageVerify?.onVerifySuccess {
                    imageVerify?.hide()
                    var intent = Intent(mContext, VerifyActivity::class.java)
                    intent.putExtra("type", "register")
                    intent.putExtra("phone", binding.et1Login.text.toString())
                    startActivity(intent)
                    finish()
                }
            }, { it: ApiException ->
                dismissDialog()
                // 1500: image verification did not match
                if (it.code == 1500) {
                    ToastUtil.show(mContext!!, "匹配失败")
                    imageVerify?.onVerifyFailed()
                } else {
                    dealRegisterEvent(it)
                }
                // Runs after every failure so the slider can be tried again.
                imageVerify?.reset()
            })
    }

    /**
     * Back always goes to LoginActivity2 and closes this screen, instead of returning to whatever
     * opened it.
     */
    override fun onBackPressed() {
        startActivity(
            Intent(
                this@RegisterActivity,
                LoginActivity2::class.java
            )
        )
        finish()
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun openEventBus(): Boolean {
        return false
    }

    /**
     * For AutoSize, false means scaling is based on screen height, using the 640dp design size
     * below.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun getSizeInDp(): Float {
        return 640f
    }

    override fun onDestroy() {
        // Hides the slider dialog before the activity is torn down, so it does not outlive its
        // window.
        imageVerify?.hide()
        super.onDestroy()
    }
}
