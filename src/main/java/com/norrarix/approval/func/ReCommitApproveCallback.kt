/*
 * Handles the result of checking whether an approval can be resubmitted. When the result is true,
 * it copies prefilled widget values from the existing approval and routes to the create screen
 * with them. Otherwise it shows a tip that the template is disabled, changed or deleted.
 */
package com.norrarix.approval.func

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.data.ApprovalDetailData
import com.norrarix.ddbeslibrary.utils.GsonUtil

class ReCommitApproveCallback(
    private val aprDetailData: ApprovalDetailData,
    private val fragment: ApproveWebFragment
) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        if (active) {
            // Only widgets of type 1 or 2 with non-blank content are copied. A repeated widgetId
            // keeps the last value.
            val arr = arrayOf(1, 2)
            val map = HashMap<String, String>()
            aprDetailData.content.forEach {
                if (arr.contains(it.type)) {
                    if (!it.content.isNullOrBlank()) {
                        map[it.widgetId!!] = it.content!!
                    }
                }
            }
            val bundle = Bundle()
            // The widgets key is left out entirely when no widget qualified, instead of being sent
            // as an empty JSON object.
            if (map.size > 0) {
                bundle.putString("widgets", GsonUtil.toJson(map))
            }
            bundle.putString("targetId", aprDetailData.approveInfo.approveId)
            bundle.putString("modelId", aprDetailData.approveInfo.modelId)
            bundle.putString("companyId", fragment.companyId)
            ARouter.getInstance().build("/approval/create").with(bundle).navigation()
        } else {
            fragment.showTip("此审批模板已停用、修改或删除\n无法重新提交")
        }
    }
}
