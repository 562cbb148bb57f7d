/*
 * Click handler for a department field. It opens the department selector with request code 803
 * only when wordType is 2, autoDept is 0 and companyId is not blank.
 */
package com.norrarix.approval

import android.view.View

import com.norrarix.approval.data.WidgetInfo

private class DeptSelectClick(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (data.wordType == 2 && data.autoDept == 0) {
            //手动选择
            if (!activity.companyId.isNullOrBlank()) {
                // This is set only when the jump happens, so any other click leaves targetProperty
                // unchanged.
                activity.targetProperty = textProperty
                activity.jump("/approval/deptSelect", null, 803)
            }
        }
    }
}
