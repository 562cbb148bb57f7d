package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

/**
 * `OnTimeChooseListener` that opens the date picker and writes the picked
 * date at index `i` via [TimeDynamicCellProperty.setTime].
 */
class AprLaunchActivityTimeChooseListener(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity,
    private val timeProperty: TimeDynamicCellProperty
) : OnTimeChooseListener {
    override fun onChooseTime(i: Int) {
        // With isLimit 1, timePickerUtil is set to null before the picker is shown.
        if (data.isLimit == 1) {
            activity.timePickerUtil = null
        }
        // Any picked date is stored at index i, with no start/end check.
        activity.showCustomPicker(data.dateChoose, 0, 0) { d ->
            timeProperty.setTime(i, d)
        }
    }
}
