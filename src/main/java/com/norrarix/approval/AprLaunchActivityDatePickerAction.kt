package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * Opens the date picker for the end time of a [TimeProperty].
 * When the widget has `isLimit == 1`, [AprLaunchActivity.timePickerUtil] is reset first.
 * The picked date is only taken if it is not before the start time.
 */
class AprLaunchActivityDatePickerAction(
    private val data: WidgetInfo,
    private val timeProperty: TimeProperty,
    private val activity: AprLaunchActivity
) : Function0<Unit> {
    /**
     * Only isLimit 1 resets timePickerUtil to null; it is reset before the picker is shown.
     */
    override fun invoke() {
        if (data.isLimit == 1) {
            activity.timePickerUtil = null
        }
        activity.showCustomPicker(data.dateChoose, 0, 0) { date ->
            val dateResult = data.dateResult
            val startTime = dateResult?.startTime?.toLong()
            if (startTime != null && startTime > 0) {
                // With dateChoose 1 an end equal to the start passes; any other dateChoose needs a
                // strictly later end.
                if (data.dateChoose == 1) {
                    if (date.time >= startTime) {
                        timeProperty.setEndTime(date)
                        return@showCustomPicker
                    }
                } else {
                    if (date.time > startTime) {
                        timeProperty.setEndTime(date)
                        return@showCustomPicker
                    }
                }
            }
            // Reached with no positive start time or too early a date: endTime is cleared and a
            // toast shown.
            timeProperty.setEndTime(null)
            toastShort(activity, "开始时间应早于结束时间")
        }
    }
}
