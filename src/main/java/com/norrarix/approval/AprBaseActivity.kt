/*
 * Base class for approval screens that use view binding. initLogic obtains the shared
 * ApprovalModel2, setPageTitle adds a white status bar with dark text, a toolbar line and a grey
 * back button, and jump routes through ARouter. Screens without their own binding class get their
 * getContentViewResId layout wrapped in a minimal ViewBinding.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.request.ApprovalModel2
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity

abstract class AprBaseActivity<VB : ViewBinding> : MyUseBindingActivity<VB>() {
    @JvmField
    protected var viewModel: ApprovalModel2? = null
    /**
     * Returns null until initLogic has run.
     */
    protected fun getViewModel() = viewModel

    /** The signed-in user's id (userId_2) in the function form some screens call. */
    @JvmName("userId2Value")
    fun getUserId_2(): String? = userId

    override fun initLogic() {
        super.initLogic()
        // Runs after super.initLogic, so the base setup is complete before the model is fetched.
        viewModel = getModel(ApprovalModel2::class.java)
    }

    override fun openArouterReceive() = true

    /** Screens without a binding class show their getContentViewResId() layout through a plain ViewBinding. */
    @Suppress("UNCHECKED_CAST")
    override fun inflateViewBinding(layoutInflater: LayoutInflater): VB {
        val root = layoutInflater.inflate(getContentViewResId(), null, false)
        // The cast is unchecked, so a subclass with a concrete binding type has to override this,
        // as AprHelpActivity does.
        return ViewBinding { root } as VB
    }

    override fun setPageTitle(title: String) {
        super.setPageTitle(title)
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The back button calls onBackPressed.
        showBackButton(com.norveren.fileselectlibrary.R.drawable.back_grey) { onBackPressed() }
    }

    override fun initImmersion() {
    }

    override fun showToolBar() = true

    fun jump(path: String, bundle: Bundle? = null, requestCode: Int = 0) {
        val postcard = ARouter.getInstance().build(path)
        bundle?.run { postcard.with(this) }
        // A requestCode of 0 or less navigates without expecting a result; for example, jump(path,
        // b, 100) makes this activity receive the result under 100.
        if (requestCode > 0) {
            postcard.navigation(this, requestCode)
        } else {
            postcard.navigation()
        }
    }
}
