/*
 * Carbon-copy selection listener that hides the keyboard, records the property as target, gathers
 * preselected user ids and opens the person picker, passing 3001.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityInitListView4Property15(
    private val activity: AprLaunchActivity,
    private val data: WidgetInfo
) : OnSelectMateListener {
    override fun onSelect(property: AprProperty) {
        activity.hindSoftMethod();
        activity.targetProperty = property
        val selectIds = ArrayList<String>()
        // Ids come first from the model's default carbon-copy list, then from this widget's
        // current copy result. Each source is deduplicated on its own, so an id present in both
        // appears twice.
        if (activity.modelDetail != null && activity.modelDetail!!.carbonCopy.isNullOrEmpty()
                .not()
        ) {
            selectIds.addAll(activity.modelDetail!!.carbonCopy!!.map { it.userId }.toSet())
        }
        if (data.selectCopyResult.isNullOrEmpty().not()) {
            selectIds.addAll(data.selectCopyResult!!.filter { !it.userId.isNullOrBlank()}.map { it.userId!! }.toSet())
        }
        // With a blank company id, the ids are gathered but no picker opens.
        if (!activity.companyId.isNullOrBlank()) {
            activity.selectApprovalPerson(
                activity.companyId,
                "选择抄送人员",
                selectIds,
                false,
                3001
            )
        }
    }
}
