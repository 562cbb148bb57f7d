/*
 * Opens the custom picker for a widget's end time and sends the chosen date through
 * PropertyEndDateCallback's start-time check. For limited widgets (isLimit 1), timePickerUtil is
 * cleared first.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

private class PropertyEndPicker(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity,
    private val timeProperty: TimeProperty
) : () -> Unit {
    override fun invoke() {
        if (data.isLimit == 1) {
            activity.timePickerUtil = null
        }
        activity.showCustomPicker(
            data.dateChoose,
            0,
            0,
            PropertyEndDateCallback(
                data,
                timeProperty,
                activity
            )
        )
    }
}
