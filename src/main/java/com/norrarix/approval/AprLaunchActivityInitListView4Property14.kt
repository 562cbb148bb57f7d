/*
 * Approver selection listener that hides the keyboard, records the property as target and opens
 * the person picker with the already-selected user ids, passing 2001.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityInitListView4Property14(
    private val activity: AprLaunchActivity,
    private val data: WidgetInfo
) : OnSelectNodeListener {
    override fun onSelect(property: AprProperty) {
        activity.hindSoftMethod();
        activity.targetProperty = property
        // Without a company id, nothing opens.
        if (!activity.companyId.isNullOrBlank()) {
            val selectIds = ArrayList<String>()
            if (!data.selectNodeResult.isNullOrEmpty()) {
                // Drops blank ids and removes duplicates, so ids a, a and blank give [a].
                selectIds.addAll(data.selectNodeResult!!.filter { !it.userId.isNullOrBlank() }
                    .map { it.userId!! }.toSet())
            }
            activity.selectApprovalPerson(activity.companyId, "选择审批人员", selectIds, true, 2001)
        }
    }
}
