/*
 * Collects a phone number in one of two flows picked by the "type" extra: "password", which checks
 * the number before a password reset, or "wx", which links a WeChat login to a phone number. The
 * confirm click checks the number's format and, in the wx flow, the privacy checkbox, then asks
 * the presenter to verify the number. The onPassword and onWx handlers turn those outcomes into
 * either a register prompt, a toast, or an image-puzzle check. A passed puzzle opens
 * SetPasswordActivity or VerifyActivity and finishes this screen. The fields phone, type and
 * userAccountState carry state from the early steps into later requests, so the presenter must be
 * injected in initView before any click is handled.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.util.ImageVerifyDialog
import com.norrarix.common.util.ImageVerifyTouchListener
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.login.R as LoginR
import com.norrarix.login.constract.PhoneVerityConstract
import com.norrarix.login.databinding.ActivityPhoneverifyLayoutBinding
import com.norrarix.login.inject.DaggerLoginInjectComponent
import javax.inject.Inject

class PhoneVerifyActivity: MyUseBindingActivity<ActivityPhoneverifyLayoutBinding>(),
    PhoneVerityConstract.PhoneVerityView {

    /**
     * Set only by the Dagger injection in initView; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PhoneVerityConstract.PhoneVerityPresenter

    override fun getContentViewResId(): Int = LoginR.layout.activity_phoneverify_layout
    /**
     * Only "password" and "wx" are acted on; any other value skips both layout branches and makes
     * a valid confirm click do nothing.
     */
    internal var type = ""
    /**
     * Starts as the "phone" extra, is overwritten by verifyWx and verifyPhone, and is the account
     * sent with the image fetch and the image check.
     */
    private var phone = ""
    internal var openId = ""
    internal var wxName = ""
    internal var unionid = ""
    /**
     * Stays empty in the password flow; it is set only by onWxSuccess and onWxError, and it picks
     * the SMS type code and the "userInfo" extra in checkImageVerify.
     */
    internal var userAccountState = "" //   1：未注册  2：注册过未绑定微信
    /**
     * Flipped by the checkbox click, and read only when confirming in the wx flow.
     */
    private var hasReadedPrivacy = false  //是否阅读并同意
    private var dialog: AlertDialog? = null
    /**
     * Built lazily by init the first time an image is fetched, then reused for later refreshes and
     * checks.
     */
    internal var imageVerify: ImageVerifyDialog? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPhoneverifyLayoutBinding {
        return ActivityPhoneverifyLayoutBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        whiteStatusBarBlackFont()
        // Each extra is copied only when it is not blank, so missing or blank extras leave the
        // field as "".
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type")))
                type = intent.getStringExtra("type") ?: ""
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("phone")))
                phone = intent.getStringExtra("phone") ?: ""
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("openId")))
                openId = intent.getStringExtra("openId") ?: ""
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("unionid")))
                unionid = intent.getStringExtra("unionid") ?: ""
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("wxName")))
                wxName = intent.getStringExtra("wxName") ?: ""
        }
    }

    /**
     * Window features must be requested before the content view is set, otherwise Android throws,
     * so this runs in the pre-content hook.
     */
    override fun beforeSetContent() {
        super.beforeSetContent()
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The password flow hides the agreement row, and the wx flow shows it unchecked with
        // clickable policy links.
        if (type == "password") {
            binding.run {
                textTodo.visibility = View.INVISIBLE
                findPasswordText.visibility = View.VISIBLE
                agreeText.visibility = View.GONE
                hasReadedPrivacy.visibility = View.GONE
            }
        } else if (type == "wx") {
            binding.run {
                textTodo.visibility = View.VISIBLE
                findPasswordText.visibility = View.INVISIBLE
                textTodo.text = "首次使用此微信登录\n请先关联手机号"
                agreeText.visibility = View.VISIBLE
                hasReadedPrivacy.visibility = View.VISIBLE
                hasReadedPrivacy.isSelected = false
                setTextColor()
                agreeText.setOnClickListener(this@PhoneVerifyActivity)
            }
        }
        // The button starts disabled and grey; a pre-filled phone enables it at once, and after
        // that the text watcher keeps it in step with the input.
        binding.phoneConfirm.isEnabled = false
        setListenerToRootView()
        // Converts 20 dp to pixels; this is the distance the root layout moves up while the
        // keyboard is open.
        transY = DeviceUtil.dip2px(this, 20f)
        binding.phoneConfirm.background = CommonUtils.getDrawable(mContext!!, R.drawable.shape_button_e6e6e6)
        if (StringUtils.isNotBlankAndEmpty(phone)) {
            binding.run {
                phoneEdit.setText(phone)
                phoneConfirm.isEnabled = true
                phoneConfirm.background = CommonUtils.getDrawable(mContext!!, LoginR.drawable.bg_button)
            }
        }
        // Injection happens here, before setView and before initLogic attaches the click listeners
        // that call the presenter.
        DaggerLoginInjectComponent.builder()
            .build().inject(this)
        presenter.setView(this)
        binding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button; the phone format is checked only when the
                // button is clicked.
                if (s!!.isNotEmpty()) {
                    binding.run {
                        del1Phone.visibility = View.VISIBLE
                        phoneConfirm.isEnabled = true
                        phoneConfirm.background = CommonUtils.getDrawable(mContext!!, LoginR.drawable.bg_button)
                    }
                } else {
                    binding.run {
                        del1Phone.visibility = View.INVISIBLE
                        phoneConfirm.isEnabled = false
                        phoneConfirm.background = CommonUtils.getDrawable(mContext!!, R.drawable.shape_button_e6e6e6)
                    }
                }
            }
        })
    }

    /**
     * Builds the agreement sentence with two clickable spans. Each span opens NoticeWebActivity
     * with a LinkBuilder URL and a title, and draws in the main blue colour without an underline.
     */
    private fun setTextColor() {
        val spanny = Spanny("已经阅读并同意")
            .append("《拓客通服务政策条款》", object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val intent = Intent(mContext, NoticeWebActivity::class.java)
                    intent.putExtra("targetUrl", LinkBuilder.generate().serviceUrl)
                    intent.putExtra("title", "拓客通服务政策条款")
                    mContext!!.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = CommonUtils.getColor(mContext!!, R.color.main_blue)
                    ds.isUnderlineText = false
                }
            })
            .append("、")
            .append("《拓客通隐私政策条款》", object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val intent = Intent(mContext, NoticeWebActivity::class.java)
                    intent.putExtra("targetUrl", LinkBuilder.generate().privacyUrl)
                    intent.putExtra("title", "拓客通隐私政策条款")
                    mContext!!.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = CommonUtils.getColor(mContext!!, R.color.main_blue)
                    ds.isUnderlineText = false
                }
            })
        binding.agreeText.text = spanny
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initLogic() {
        binding.run {
            phoneConfirm.setOnClickListener(this@PhoneVerifyActivity)
            hasReadedPrivacy.setOnClickListener(this@PhoneVerifyActivity)
            del1Phone.setOnClickListener(this@PhoneVerifyActivity)
        }
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        // Confirm checks the format and then branches on type; the delete button clears the input,
        // which also disables confirm through the watcher; the checkbox toggles both its view and
        // the flag.
        when (v.id) {
            LoginR.id.phone_confirm -> {
                if (StringUtils.isPhoneNumber(binding.phoneEdit.text.toString())) {
                    if (type == "password") {
                        verifyPhone()
                    } else if (type == "wx") {
                        // Consent is required only in the wx flow; the password flow never reads
                        // the flag.
                        if (!hasReadedPrivacy) {
                            ToastUtil.show(this, "请阅读并同意拓客通服务和隐私政策条款！")
                        }else{
                            verifyWx()
                        }
                    }
                } else {
                    ToastUtil.showCustomToast(null, mContext!!, true, "请输入正确的手机号")
                }
            }
            LoginR.id.del1_phone -> {
                binding.phoneEdit.text.clear()
            }
            LoginR.id.has_readed_privacy -> {
                if (!hasReadedPrivacy) {
                    binding.hasReadedPrivacy.isSelected = true
                    hasReadedPrivacy = true
                } else {
                    binding.hasReadedPrivacy.isSelected = false
                    hasReadedPrivacy = false
                }
            }
        }
    }

    /**
     * The finish call is posted 500 ms later on the main-thread handler, so it runs after the
     * startActivity call that comes before every use.
     */
    internal fun delayFinish() {
        BaseApplication.mMainThreadHandler.postDelayed({ finish() }, 500)
    }

    private fun verifyWx() {
        phone = binding.phoneEdit.text.toString()
        // This loading dialog is closed by onWxSuccess or onWxError.
        getLoadingDialog("校验手机是否绑定微信", false)
        presenter.wxPhone(bindToLifecycle(), mContext!!, phone)
    }

    private fun verifyPhone(){
        val tempPhone = binding.phoneEdit.text.toString()
        // If the typed number equals the phone already held, for example a pre-filled number left
        // unchanged, the network check is skipped and the image puzzle is requested directly.
        if (StringUtils.isNotBlankAndEmpty(phone) && (phone == tempPhone)) {
            phoneIsUsed()
            return
        }
        phone = tempPhone
        // The 4 matches the type code that checkImageVerify sends in the password flow; unlike
        // verifyWx, no loading dialog is shown here.
        presenter.passwordPhone(bindToLifecycle(), mContext!!, tempPhone, imei,4)
    }

    private fun phoneIsUsed() {
        requestImageVerify()
    }

    /**
     * The left button only closes the prompt; the right button opens RegisterActivity with the
     * typed number and finishes this screen.
     */
    private fun phoneNoUsed() {
        val dialog = MyDialog(mContext!!, 260, 115, "该账号未注册，是否现在注册？", true, true, 0)
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setBtnRightText("现在注册")
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                dialog.dismiss()
            }
        })
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                val intent = Intent(this@PhoneVerifyActivity, RegisterActivity::class.java)
                intent.putExtra("phone", binding.phoneEdit.text.toString())
                startActivity(intent)
                delayFinish()
            }
        })
    }

    /**
     * Refreshing asks the server for a new puzzle, and checking sends the piece ids and scale
     * along with the current phone field.
     */
    fun init() {
        imageVerify = ImageVerifyDialog.Builder()
            .with(this)
            .addTouchListener(object : ImageVerifyTouchListener {
                override fun onRefreshImage() {
                    requestImageVerify()
                }

                override fun onCheckImage(backId: String, topId: String, scale: Double) {
                    checkImageVerify(phone, backId, topId, scale)
                }
            })
            .build()
    }

    private fun checkImageVerify(account: String, newId: String, oriId: String, scale: Double) {
        val map = HashMap<String, Any>()
        map["phone"] = account
        map["newId"] = newId
        map["oriId"] = oriId
        map["scale"] = scale
        // The password flow sends 4; the wx flow sends 1 when onWxError marked the number
        // unregistered ("1"), and 13 otherwise, for example after onWxSuccess set "2".
        map["type"] = if (type == "password") 4 else if (userAccountState == "1") 1 else 13
        presenter.verifyImageWithMsg(
            bindToLifecycle(), map,
            {
                dismissDialog()
                ToastUtil.show(mContext!!, "图片匹配成功，短信已发送")
                // Navigation waits for the dialog's own success callback, so the dialog is hidden
                // before the next screen starts.
                imageVerify?.onVerifySuccess {
                    imageVerify?.hide()
                    // In the password flow a successful check moves on to SetPasswordActivity with
                    // the phone. The wx flow moves on to VerifyActivity with the WeChat identifiers.
                    if (type == "password") {
                        val intent = Intent(mContext, SetPasswordActivity::class.java)
                        intent.putExtra("phone", phone)
                        startActivity(intent)
                        delayFinish()
                    } else {
                        val intent = Intent(mContext, VerifyActivity::class.java)
                        intent.putExtra("type", "wx")
                        // The userInfo extra is added only once a wx handler has set the state;
                        // otherwise it is left out.
                        if (StringUtils.isNotBlankAndEmpty(userAccountState)) {
                            intent.putExtra("userInfo", userAccountState)
                        }
                        intent.putExtra("openId", openId)
                        intent.putExtra("unionid", unionid)
                        intent.putExtra("wxName", wxName)
                        // The phone extra is read from the input box, whereas the password branch
                        // uses the phone field.
                        intent.putExtra("phone", binding.phoneEdit.text.toString())
                        startActivity(intent)
                        delayFinish()
                    }
                }
            },
            {
                dismissDialog()
                ToastUtil.show(mContext!!, "匹配失败")
                // On failure the puzzle is marked failed and reset, so the user can try again on
                // the same images without a new fetch.
                imageVerify?.onVerifyFailed()
                imageVerify?.reset()
            }
        )
    }

    private fun requestImageVerify() {
        getLoadingDialog("获取图片验证码", false)
        presenter.getVerifyImage(
            bindToLifecycle(), phone,
            {
                dismissDialog()
                // The first successful fetch builds the dialog; later fetches reuse it with the
                // new image URLs.
                if (imageVerify == null) {
                    init()
                }
                imageVerify?.show(it.backUrl, it.topUrl)
            },
            {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * EventBus is enabled only when userId is not blank.
     */
    override fun openEventBus(): Boolean = !userId.isNullOrBlank()

    private var transY = 0
    private var isAnim = false
    private fun setListenerToRootView() {
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        // The listener runs on every layout pass. While the keyboard is shown it shifts the root
        // up by transY, and isAnim makes sure the reset to zero runs only once after a shift.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (isKeyboardShown(rootView)) {
                binding.clRootLayout.translationY = -transY.toFloat()
                isAnim = true
            } else {
                if (isAnim) {
                    binding.clRootLayout.translationY = 0f
                    isAnim = false
                }
            }
        }
    }

    /**
     * The keyboard counts as shown when the visible frame ends more than 100 dp above the root's
     * bottom; for example, at density 3 the limit is 300 px, so a 900 px keyboard gives true.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > softKeyboardHeight * dm.density
    }

    /**
     * A successful password check means the number is registered, so the flow goes straight to the
     * image puzzle.
     */
    fun onPasswordSuccess(data: Any){
        phoneIsUsed()
    }

    fun onPasswordError(ex: ApiException){
        // Code 1104 leads to the register prompt; any other code shows a generic retry toast.
        if (ex.code == 1104) {
            phoneNoUsed()
        } else {
            ToastUtil.show(mContext!!, "手机验证失败，请重试")
        }
    }

    /**
     * Success in the wx check means the number is registered but not yet linked to WeChat,
     * recorded as state "2".
     */
    fun onWxSuccess(data: Any){
        dismissDialog()
        userAccountState = "2"
        phoneIsUsed()
    }

    fun onWxError(ex: ApiException){
        dismissDialog()
        when (ex.code) {
            1104 -> { //没注册的手机号
                // Unlike the password flow, an unregistered number still goes on to the image
                // puzzle, now with state "1".
                userAccountState = "1"
                phoneIsUsed()
            }
            1301 -> {
                // For 1301 the toast is shifted by 40 dp through the Y-offset variant.
                val margin = DeviceUtil.dip2px(this, 40f)
                ToastUtil.showCustomToastYRoute(null, mContext!!, true, "您输入的手机号已经关联了微信，请关联其他手机号", margin)
            }
            else -> {
                ToastUtil.show(mContext!!, "手机验证失败，请重试")
            }
        }
    }

    /**
     * Back always opens LoginActivity2 and finishes, instead of returning to whatever screen
     * launched this one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, LoginActivity2::class.java))
        finish()
    }
}
