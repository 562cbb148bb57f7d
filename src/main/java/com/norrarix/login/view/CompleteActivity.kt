/*
 * Collects a name and password to finish registering an account whose phone and optional WeChat
 * identifiers arrive as intent extras. The two text watchers share the et1_has and et2_has flags
 * and enable confirm only while both fields hold text. On confirm, the password format is checked,
 * then completeInfo submits through CompleteUserInfoModel under a loading dialog. The result goes
 * to onSuccess, which opens the home screen, or to onError, which shows the message.
 */
package com.norrarix.login.view

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.UserRegisterInfo
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.login.R
import com.norrarix.login.constract.LoginConstract.LoginView
import com.norrarix.login.databinding.ActivityComplete2Binding
import com.norrarix.login.viewModel.CompleteUserInfoModel
import me.jessyan.autosize.internal.CustomAdapt

class CompleteActivity :
        MyUseBindingActivity<ActivityComplete2Binding>(), CustomAdapt, LoginView {

    private val contentViewResId = R.layout.activity_complete_2

    private var et1_has = false
    private var et2_has = false
    private var phone = ""
    private var openId = ""
    private var unionid = ""
    private var wxName = ""
    private var type = ""

    lateinit var model: CompleteUserInfoModel

    override fun getContentViewResId() = contentViewResId

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityComplete2Binding {
        return ActivityComplete2Binding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        intent?.run {
            // An extra is copied only when it is non-blank, so a missing or blank extra leaves the
            // field as the empty string; phone, wxName, unionid and openId are sent later in
            // completeInfo.
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("phone")))
                phone = getStringExtra("phone") ?: ""
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("openId")))
                openId = getStringExtra("openId") ?: ""
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("unionid")))
                unionid = getStringExtra("unionid") ?: ""
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("wxName")))
                wxName = getStringExtra("wxName") ?: ""
            if (StringUtils.isNotBlankAndEmpty(getStringExtra("type")))
                type = getStringExtra("type") ?: ""
        }
        showBackButton(com.norveren.fileselectlibrary.R.drawable.back_grey)
    }

    override fun initView() {
        // Confirm starts disabled and grey, and only the watchers in editDeal enable it.
        binding.completeConfirm.isEnabled = false
        binding.completeConfirm.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.shape_button_grey)
    }

    // Drops typed spaces from the name field
    private val filter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source.equals(" ")) {
            ""
        } else {
            // Returning null accepts the insertion unchanged. Only an insertion equal to exactly
            // one space is replaced by nothing, so a pasted "a b" keeps its space.
            null
        }
    }

    private fun editDeal() {

        // The space filter runs first, then LengthFilter truncates any insertion past 10
        // characters, so a 12-character paste into an empty field keeps its first 10.
        val len = InputFilter.LengthFilter(10)
        binding.et1Complete.filters = arrayOf(filter, len)

        // The password starts masked, matching the unselected state of secComplete that
        // onNoDoubleClick flips.
        val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.et2Complete.inputType = inputType

        binding.et1Complete.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val len = s.toString().length
                if (len > 10) {
                    ToastUtil.showCustomToast(null, mContext!!, true, "姓名最多限制10字符,且不可输入空格")
                    return
                }
                if (s?.toString()?.length!! > 0) {
                    binding.del1Complete.visibility = View.VISIBLE
                    et1_has = true
                } else {
                    binding.del1Complete.visibility = View.GONE
                    et1_has = false
                }
                // Confirm is recomputed from both flags on every edit. For example, name "Li" with
                // an empty password stays disabled, and typing one password character enables it
                // with bg_button.
                if (et1_has && et2_has) {
                    binding.completeConfirm.isEnabled = true
                    binding.completeConfirm.setBackgroundResource(R.drawable.bg_button)
                } else {
                    binding.completeConfirm.isEnabled = false
                    binding.completeConfirm.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.shape_button_grey)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        binding.et2Complete.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The show/hide toggle and the clear icon appear only while the password has text.
                if (s?.toString()?.length!! > 0) {
                    binding.del2Complete.visibility = View.VISIBLE
                    binding.secComplete.visibility = View.VISIBLE
                    et2_has = true
                } else {
                    et2_has = false
                    binding.del2Complete.visibility = View.GONE
                    binding.secComplete.visibility = View.GONE
                }
                if (et1_has && et2_has) {
                    binding.completeConfirm.isEnabled = true
                    binding.completeConfirm.setBackgroundResource(R.drawable.bg_button)
                } else {
                    binding.completeConfirm.isEnabled = false
                    binding.completeConfirm.setBackgroundResource(com.norrarix.ddbeslibrary.R.drawable.shape_button_grey)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

    }

    /**
     * Clicks on the four views given this are dispatched by id in onNoDoubleClick. The back arrow
     * only finishes, unlike onBackPressed, which opens LoginActivity first.
     */
    override fun initLogic() {
        editDeal()
        StringUtils.setEtFilter(binding.et2Complete)

        binding.secComplete.setOnClickListener(this)
        binding.del1Complete.setOnClickListener(this)
        binding.del2Complete.setOnClickListener(this)
        binding.completeConfirm.setOnClickListener(this)
        binding.itemNewBackLl.backNewIv.setOnClickListener {
            finish()
        }
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.del1_complete -> {
                // Clearing fires afterTextChanged, which hides the clear icon and disables
                // confirm.
                binding.et1Complete.text.clear()
            }
            R.id.del2_complete -> {
                binding.et2Complete.text.clear()
            }
            R.id.sec_complete -> {
                // The selected state of secComplete means the password is visible. Each tap flips
                // it, swaps the eye icon and switches between masked and visible password input.
                if (binding.secComplete.isSelected) {
                    binding.secComplete.isSelected = false
                    binding.secComplete.setImageDrawable(CommonUtils.getDrawable(mContext!!, R.drawable.ic_hide_2))
                    val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.et2Complete.inputType = inputType
                } else {
                    binding.secComplete.isSelected = true
                    binding.secComplete.setImageDrawable(CommonUtils.getDrawable(mContext!!, R.drawable.ic_show_2))
                    val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    binding.et2Complete.inputType = inputType
                }
            }
            R.id.complete_confirm -> {
                // The format is checked only here, not in the watchers, so an enabled confirm can
                // still be rejected with a toast offset by 40 dp.
                if (!StringUtils.isPassword(binding.et2Complete.text.toString())) {
                    ToastUtil.showCustomToastYRoute(null, mContext!!, true, "密码应包含字母和数字，长度6-16位", DeviceUtil.dip2px(this, 40F))
                    return
                }
                completeInfo()
            }
        }
    }

    private fun completeInfo() {
        val name = binding.et1Complete.text.toString()
        if (StringUtils.isEmpty(name)) {
            toastShort(this, "请填写姓名")
            return
        }

        val password = binding.et2Complete.text.toString()
        if (StringUtils.isEmpty(password)) {
            toastShort(this, "请填写密码")
            return
        }

        // The model is fetched on each submit, so it stays uninitialized until the first submit
        // and must not be read earlier.
        model = getModel(CompleteUserInfoModel::class.java)

        val hashMap = HashMap<String, Any>().apply {
            put("mobile", phone)
            put("client", 2)
            put("deviceMark", imei)
            put("deviceModel", ConsValue.getDeviceModel())
            put("extra", "")
            put("network", DeviceUtil.getNetType(applicationContext))
            put("password", password)
            put("version", "v2")
        }

        // The dialog is shown before the request and dismissed in both the success lambda and the
        // trailing error lambda.
        getLoadingDialog("", false)
        // getData receives true only when a non-blank unionid extra arrived.
        model.commitUserInfo(bindToLifecycle()!!,
                UserRegisterInfo(phone, name, password, wxName, unionid, openId)
                        .getData(StringUtils.isNotBlankAndEmpty(unionid)), bindToLifecycle()!!, bindToLifecycle()!!,
                client = 2,
                deviceMark = imei,
                deviceModel = ConsValue.getDeviceModel(),
                account = phone,
                password = password,
                netType = DeviceUtil.getNetType(applicationContext),
                versionName = "v2",
                {
                    dismissDialog()
                    onSuccess(it)
                }) {
            dismissDialog()
            onError(it)
        }
    }

    override fun onSuccess(data: Any) {
        dismissDialog()
        // Home navigation and its finish sit inside the onLogin block. The finish below runs as
        // soon as onLogin returns, so this screen closes either way.
        onLogin {
            ARouter.getInstance().build("/app/HomeActivity").withTransition(com.norrarix.ddbeslibrary.R.anim.activity_start_join, com.norrarix.ddbeslibrary.R.anim.activity_close_exit).navigation()
            finish()
        }
        finish()
    }

    override fun onError(msg: String) {
        dismissDialog()
        ToastUtil.show(mContext!!, msg)
    }

    /**
     * With isBaseOnWidth false, AndroidAutoSize scales this screen by height, treating it as 640
     * dp tall.
     */
    override fun getSizeInDp(): Float {
        return 640F
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * Back press starts LoginActivity before finishing, so the user lands on the login screen.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    /**
     * With the base toolbar off, the layout's own back arrow in itemNewBackLl, wired in initLogic,
     * is the back control.
     */
    override fun showToolBar(): Boolean {
        return false
    }

}
