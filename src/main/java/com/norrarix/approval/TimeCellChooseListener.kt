/*
 * When the time cell at a given index is tapped, opens the custom picker and sends the chosen date
 * back to that same index through TimeCellChooseCallback. For limited widgets (isLimit 1),
 * timePickerUtil is cleared first.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

/**
 * 切换下标进行选择时间
 */
private class TimeCellChooseListener(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity,
    private val timeProperty: TimeDynamicCellProperty
) : OnTimeChooseListener {
    override fun onChooseTime(index: Int) {
        if (data.isLimit == 1) {
            activity.timePickerUtil = null
        }
        activity.showCustomPicker(
            data.dateChoose,
            0,
            0,
            TimeCellChooseCallback(
                timeProperty,
                index
            )
        )
    }
}
