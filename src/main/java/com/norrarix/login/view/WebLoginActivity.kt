/*
 * Shows what a scanned QR code turned out to be and lets the user confirm or cancel a web login
 * tied to it. initView reads the "qrcode" extra into codeResult and gets the WebLoginViewModel.
 * initLogic then hooks up the LiveData observers, shows the no-result layout, and asks the view
 * model to look the code up if it is not blank. A successful lookup switches to the result layout
 * with its confirm and cancel buttons. A failed lookup shows a toast and leaves the raw code on
 * screen, where a long press copies it. Confirm or cancel sends the same code with CONFIRM or
 * CANCEL: success closes the screen, while failure only shows a toast.
 */
package com.norrarix.login.view

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.login.R
import com.norrarix.login.databinding.ActivityWebddbesloginBinding
import com.norrarix.login.viewModel.WebLoginViewModel
import com.trello.rxlifecycle3.LifecycleTransformer

@Route(path = "/login/WebLoginActivity")
class WebLoginActivity : MyUseBindingActivity<ActivityWebddbesloginBinding>() {

    /**
     * These are the option values sent to dealWebLogin: CONFIRM comes from the confirm button and
     * CANCEL from the cancel button.
     */
    companion object {
        const val CONFIRM = 1
        const val CANCEL = -1
    }

    /**
     * This holds the scanned text. It stays empty if the extra is missing or blank, and then
     * initLogic sends no lookup request.
     */
    private var codeResult: String = ""
    private var client: Int = 2
    private lateinit var viewModel: WebLoginViewModel

    override fun initImmersion() {
        setPageTitle("提示")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
    }

    override fun getContentViewResId(): Int = R.layout.activity_webddbeslogin
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityWebddbesloginBinding {
        return ActivityWebddbesloginBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean = true
    override fun openArouterReceive(): Boolean = true
    override fun openEventBus(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The extra is only taken when it has non-blank content, so a blank value never replaces
        // the default.
        if (intent != null && StringUtils.isNotBlankAndEmpty(intent.getStringExtra("qrcode"))) {
            codeResult = intent.getStringExtra("qrcode") ?: ""
        }
        viewModel = getModel(WebLoginViewModel::class.java)
        binding.scanNoToDo.text = "您扫描到的二维码并非担当的团队、个人或登录用二维码\n" +
                "如需浏览，请将网址复制后使用浏览器访问"
    }

    override fun initLogic() {
        getObservable()
        // The screen starts in the no-result state, so the raw code stays visible until a lookup
        // succeeds.
        scanNoResult()
        binding.confirmLogin1.setOnClickListener(this)
        binding.cancleLogin1.setOnClickListener(this)
        binding.scanNoResultText.setOnLongClickListener {
            onClickCopy()
            true
        }
        if (StringUtils.isNotBlankAndEmpty(codeResult)) {
            // The safe cast gives null if the transformer is not of this type, and then no lookup
            // request is sent.
            val dataObserver = bindToLifecycle<Result<Any>>() as? LifecycleTransformer<Result<Any>>
            dataObserver?.let {
                viewModel.scanCodeGetInfo(it, codeResult)
            }
        }
    }

    private fun getObservable() {
        // The success payload is not used; a successful lookup only switches which layout is
        // visible.
        viewModel.scanCodeGetInfoObservable.observe(this, {
            dismissDialog()
            dealCodeInfoSuccess()

        })
        viewModel.scanCodeGetInfoErrorObservable.observe(this, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
            // Calling scanNoResult again brings back the no-result layout and puts codeResult back
            // into its text view.
            scanNoResult()
        })
        viewModel.dealWebLoginObservable.observe(this, {
            dismissDialog()
            finish()
        })
        viewModel.dealWebLoginErrorObservable.observe(this, {
            dismissDialog()
            ToastUtil.show(mContext!!, it.toString())
        })

    }

    private fun dealCodeInfoSuccess() {
        binding.scanResultLayout.visibility = View.VISIBLE
        binding.scanNoResultLayout.visibility = View.GONE
    }

    private fun onClickCopy() {
        // This copies whatever the no-result text view shows, and scanNoResult keeps that equal to
        // codeResult.
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE)!! as ClipboardManager
        cmb.text = binding.scanNoResultText.text
        ToastUtil.show(mContext!!, "已复制扫描到的内容")
    }

    private fun scanNoResult() {
        binding.scanResultLayout.visibility = View.GONE
        binding.scanNoResultLayout.visibility = View.VISIBLE
        binding.scanNoResultText.text = codeResult
    }

    /**
     * Both buttons end up here because initLogic registers this activity as their click listener.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.confirmLogin1 -> {
                requestLogin(true)
            }
            R.id.cancleLogin1 -> {
                requestLogin(false)
            }
        }
    }

    private fun requestLogin(type: Boolean) {
        // For example, true gives CONFIRM (1) and false gives CANCEL (-1).
        var option = if (type) CONFIRM else CANCEL
        // Whichever dealWebLogin observer fires, success or error, dismisses this dialog.
        getLoadingDialog("加载中", false)
        val dataObserver = bindToLifecycle<Result<Any>>() as? LifecycleTransformer<Result<Any>>
        dataObserver?.let {
            viewModel.dealWebLogin(it, codeResult, option)
        }
    }

}
