/*
 * Handles the result of a check on a new rest end time. On success it stores a copy of the view's
 * TimeTag with the chosen hour and minute and redraws the text. On failure it toasts errMsg.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.bean.TimeTag

class SetRestEndTimeCallback(private val activity: AttendOrderSettingActivity, private val hour: Int, private val minute: Int, private val day: Int) : (Boolean, String) -> Unit {
    override fun invoke(flag: Boolean, errMsg: String) {
        if (flag) {
            // As with the rest start, next2 is true only when day is 0, and the tag must already
            // be a TimeTag.
            val mTimeTag = (activity.binding.tvRestClockEnd.tag as TimeTag).copy(absHour = hour, absMinute = minute, next2 = day == 0)
            activity.binding.tvRestClockEnd.tag = mTimeTag
            activity.binding.tvRestClockEnd.text = mTimeTag.timeInfo
        } else toastShort(activity, errMsg)
    }
}
