/*
 * Handles the result of a check on a new time for clockOneUpText. On success it swaps the view's
 * TimeTag for a copy that carries the chosen hour and minute, then redraws the text. On failure it
 * shows errMsg as a short toast.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.bean.TimeTag

internal class SetClockOneUpTimeCallback(private val activity: AttendOrderSettingActivity, private val hour: Int, private val minute: Int) : (Boolean, String) -> Unit {
    override fun invoke(flag: Boolean, errMsg: String) {
        if (flag) {
            // The view's tag must already hold a TimeTag, or this cast throws.
            val mTimeTag = (activity.binding.clockLayout.clockOneUpText.tag as TimeTag).copy(absHour = hour, absMinute = minute)
            activity.binding.clockLayout.clockOneUpText.tag = mTimeTag
            activity.binding.clockLayout.clockOneUpText.text = mTimeTag.timeInfo
        } else toastShort(activity, errMsg)
    }
}
