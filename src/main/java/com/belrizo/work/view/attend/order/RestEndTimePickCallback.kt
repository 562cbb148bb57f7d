/*
 * Handles the outcome of a time pick for tv_rest_clock_end, with hour, minute and day captured at
 * construction; success replaces the view's TimeTag and shows its timeInfo, failure toasts the
 * message.
 */
package com.belrizo.work.view.attend.order

import android.widget.TextView

import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.bean.TimeTag

class RestEndTimePickCallback(
    private val activity: AttendOrderSettingActivity,
    private val hour: Int,
    private val minute: Int,
    private val day: Int
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        if (success) {
            // The tag must already hold a TimeTag, or this cast throws.
            var timeTag = activity.findViewById<TextView>(R.id.tv_rest_clock_end)
                .tag as TimeTag
            // The third copy argument is true only when day is 0; day 1 gives false.
            timeTag = timeTag.copy(hour, minute, day == 0)
            activity.findViewById<TextView>(R.id.tv_rest_clock_end).tag = timeTag
            activity.findViewById<TextView>(R.id.tv_rest_clock_end).text = timeTag.timeInfo
        } else {
            toastShort(activity, msg)
        }
    }
}
