/*
 * Sets a picked begin date on the TimeProperty, then clears the end time when the new begin date
 * is not before it.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

import java.util.Date

internal class AprLaunchActivityInitListView4Property3Date(
  private val timeProperty: TimeProperty,
  private val data: WidgetInfo
) : Function1<Date, Unit> {
  override fun invoke(beginDate: Date) {
    timeProperty.setBeginTime(beginDate)
    data.dateResult?.run {
      // An endTime of 0 or less counts as unset; begin 5000 with end 5000 clears the end, and
      // begin 4999 keeps it.
      if (this.endTime.toLong() > 0 && beginDate.time >= this.endTime.toLong()) {
        timeProperty.setEndTime(null)
      }
    }
  }
}
