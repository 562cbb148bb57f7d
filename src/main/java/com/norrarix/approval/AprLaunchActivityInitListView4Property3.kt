/*
 * Opens the activity's custom picker for the widget's dateChoose, passing 0L for both long
 * arguments, and routes the picked date to AprLaunchActivityInitListView4Property3Date.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityInitListView4Property3(
  private val data: WidgetInfo,
  private val activity: AprLaunchActivity,
  private val timeProperty: TimeProperty
) : Function0<Unit> {
  override fun invoke() {
    // An isLimit of 1 clears timePickerUtil before the picker opens; a null or any other value
    // leaves it as it is.
    if (data.isLimit?.toInt() == 1) {
      activity.timePickerUtil = null
    }
    activity.showCustomPicker(data.dateChoose, 0L, 0L, AprLaunchActivityInitListView4Property3Date(timeProperty, data))
  }
}
