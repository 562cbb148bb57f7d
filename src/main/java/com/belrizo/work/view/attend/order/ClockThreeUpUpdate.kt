/*
 * A callback for the third up clock: when the Boolean is true it rewrites the TimeTag on
 * clockThreeUpText from hour, minute and day and shows the new timeInfo, otherwise it toasts
 * errorInfo.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.bean.TimeTag

internal class ClockThreeUpUpdate(
    private val activity: AttendOrderSettingActivity,
    private val hour: Int,
    private val minute: Int,
    private val day: Int
) :
    Function2<Boolean, String, Unit> {
    override fun invoke(
        success: Boolean,
        errorInfo: String
    ) {
        if (success) {
            val clockTag = activity.binding.clockLayout.clockThreeUpText.tag as TimeTag
            // The cast requires a TimeTag already stored as the tag; day == 0 gives the copy's
            // third argument, so any other day passes false.
            val newClockTag = clockTag.copy(hour, minute, day == 0)
            activity.binding.clockLayout.clockThreeUpText.tag = newClockTag
            activity.binding.clockLayout.clockThreeUpText.text = newClockTag.timeInfo
        } else {
            activity.toastShort(errorInfo)
        }
    }
}
