/*
 * Checks a picked end date against the widget's stored start time before writing it into the
 * TimeProperty. A rejected date clears the end time and shows a start-before-end warning.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo
import com.norrarix.ddbeslibrary.utils.toastShort

import java.util.Date

internal class PropertyEndDateCallback(
    private val data: WidgetInfo,
    private val timeProperty: TimeProperty,
    private val activity: AprLaunchActivity
) : (Date) -> Unit {
    override fun invoke(endDate: Date) {
        if (data.dateResult != null && data.dateResult!!.startTime.toLong() > 0) {
            // With dateChoose 1, an end equal to the start is accepted; other modes need a
            // strictly later end. For example, start 1000 and end 1000 passes only when dateChoose
            // is 1.
            if (data.dateChoose == 1 && endDate.time >= data.dateResult!!.startTime.toLong()) {
                timeProperty.setEndTime(endDate)
            } else {
                if (data.dateChoose != 1 && endDate.time > data.dateResult!!.startTime.toLong()) {
                    timeProperty.setEndTime(endDate)
                } else {
                    timeProperty.setEndTime(null)
                    activity.toastShort("开始时间应早于结束时间")
                }
            }
        } else {
            // This branch is reached when no start time is set or the start time is not positive.
            timeProperty.setEndTime(null)
            activity.toastShort("开始时间应早于结束时间")
        }
    }
}
