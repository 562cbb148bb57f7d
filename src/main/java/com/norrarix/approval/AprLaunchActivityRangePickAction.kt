/*
 * Opens the range picker with the clicked view, then writes start, end and quantity into the field
 * as one string.
 */
package com.norrarix.approval

import android.view.View

class AprLaunchActivityRangePickAction(
    private val activity: AprLaunchActivity,
    private val textProperty: TextProperty
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.showCustomRangePicker(v) { startTime, endTime, timeQuantity ->
            textProperty.setContent("$startTime $endTime 时$timeQuantity 分")
        }
    }
}
