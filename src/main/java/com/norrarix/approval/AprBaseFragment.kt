/*
 * Fragment counterpart of AprBaseActivity, with the same viewModel setup in initLogic and the same
 * ARouter jump. Results of a jump go to the host activity.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.request.ApprovalModel2
import com.norrarix.ddbeslibrary.base.BaseFragment

abstract class AprBaseFragment : BaseFragment() {
    /**
     * 统一使用所有业务请求的数据绑定对象
     */
    @JvmField
    protected var viewModel: ApprovalModel2? = null
    fun getViewModel() = viewModel

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(ApprovalModel2::class.java)
    }

    /**
     * Left empty so subclasses do not have to override it.
     */
    override fun initView(rootView: View) {

    }

    fun jump(path: String, bundle: Bundle? = null, requestCode: Int = 0) {
        val postcard = ARouter.getInstance().build(path)
        bundle?.run { postcard.with(this) }
        if (requestCode > 0) {
            // The host mActivity, not this fragment, receives the result for the positive
            // requestCode.
            postcard.navigation(mActivity, requestCode)
        } else {
            postcard.navigation()
        }
    }
}
