/*
 * Opens the activity's custom picker for a widget's start time and hands the chosen date to a
 * PropertyStartDateCallback built from the same TimeProperty and widget data. For limited widgets
 * (isLimit 1), timePickerUtil is cleared first.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

/**
 * 开始时间选择
 */
private class PropertyStartPicker(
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
            PropertyStartDateCallback(
                timeProperty,
                data
            )
        )
    }
}
