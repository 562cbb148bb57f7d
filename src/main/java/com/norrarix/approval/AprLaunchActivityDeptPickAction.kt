/*
 * Click handler that opens department selection for one text field: it returns at once unless
 * wordType is 2 and autoDept is 0, and jumps only when companyId is non-blank.
 */
package com.norrarix.approval

import android.view.View
import com.norrarix.approval.data.WidgetInfo

class AprLaunchActivityDeptPickAction(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (data.wordType != 2 || data.autoDept != 0) return
        activity.companyId?.let { companyId ->
            if (companyId.isNotBlank()) {
                activity.targetProperty = textProperty
                activity.jump("/approval/deptSelect", null, 803)
            }
        }
    }
}
