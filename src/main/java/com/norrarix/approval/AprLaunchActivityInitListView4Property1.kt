/*
 * Handles a tap on a time property by opening the activity's custom picker and storing the picked
 * date as the begin time.
 */
package com.norrarix.approval

import com.norrarix.approval.data.WidgetInfo

internal class AprLaunchActivityInitListView4Property1(
    private val data: WidgetInfo,
    private val activity: AprLaunchActivity,
    private val timeProperty: TimeProperty
) : () -> Unit {
    override fun invoke() {
        // Clears timePickerUtil only when isLimit equals exactly 1.
        if (data.isLimit != null && !(data.isLimit!! != 1)) {
            activity.timePickerUtil = null
        }
        activity.showCustomPicker(data.dateChoose, 0L, 0L) { date ->
            timeProperty.setBeginTime(date)
        }
    }

}
