package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * Starts an approval again: the form of its template (AprLaunchActivity) opens filled with the
 * texts of the approval handed over by AprLaunchActivity.reUserApprovalJson, and is submitted
 * under the same approval id as a re-submission.
 */
class AprReCommitActivity : AprLaunchActivity() {

    override fun initView() {
        AprLaunchActivity.reUseApproval?.let { approval ->
            val widgets = HashMap<String, String>()
            approval.content.forEach {
                // the form restores text widgets by widgetId
                if (it.type in 1..2 && it.widgetId != null && !it.content.isNullOrEmpty()) {
                    widgets[it.widgetId!!] = it.content!!
                }
            }
            intent.putExtra("modelId", approval.approveInfo.modelId)
            intent.putExtra("targetId", approval.approveInfo.approveId)
            intent.putExtra("widgets", GsonUtil.toJson(widgets))
        }
        super.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        AprLaunchActivity.reUseApproval = null
    }
}
