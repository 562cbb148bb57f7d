/*
 * Stores a picked begin date on the time property and clears any end time that is no longer after
 * it.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

import java.util.Date

internal class AprLaunchActivityInitListView4Property31(
    private val timeProperty: TimeProperty,
    private val data: WidgetInfo
) : (Date) -> Unit {
    override fun invoke(beginDate: Date) {
        timeProperty.setBeginTime(beginDate)
        // An endTime of 0 or less counts as unset and is kept.
        if (data.dateResult != null
            && data.dateResult!!.endTime.toLong() > 0L
            && beginDate.time >= data.dateResult!!.endTime.toLong()
        ) {
            timeProperty.setEndTime(null)
        }
    }

}
