/*
 * Help screen for the add-approval feature, which sets its title and inflates its generated
 * binding directly instead of relying on the base fallback.
 */
package com.norrarix.approval

import android.view.LayoutInflater
import com.norrarix.approval.databinding.ActivityAprHelpBinding

/**
 * Because the only parameter has a default, a no-argument constructor exists and uses the help
 * layout.
 */
class AprHelpActivity(private val contentViewResId: Int = R.layout.activity_apr_help)
    : AprBaseActivity<ActivityAprHelpBinding>() {
    override fun getContentViewResId(): Int = contentViewResId
    override fun initView() {
        setPageTitle("加审功能使用帮助")
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprHelpBinding =
        ActivityAprHelpBinding.inflate(layoutInflater)
}
