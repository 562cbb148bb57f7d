/*
 * Handles the outcome of a time pick for clockOneUpText, with the picked hour and minute captured
 * at construction.
 */
package com.belrizo.work.view.attend.order

import android.widget.TextView

import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.bean.TimeTag

class ClockOneUpTimePickCallback(
    private val activity: AttendOrderSettingActivity,
    private val hour: Int,
    private val minute: Int
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        // On success, the view's TimeTag is replaced by a copy carrying the new time and its
        // timeInfo is shown; on failure the message is toasted.
        if (success) {
            // The tag must already hold a TimeTag, or this cast throws.
            var timeTag = activity.findViewById<TextView>(R.id.clockOneUpText)
                .tag as TimeTag
            timeTag = timeTag.copy(hour, minute)
            activity.findViewById<TextView>(R.id.clockOneUpText).tag = timeTag
            activity.findViewById<TextView>(R.id.clockOneUpText).text = timeTag.timeInfo
        } else {
            toastShort(activity, msg)
        }
    }
}
