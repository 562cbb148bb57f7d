/*
 * Finishes saving the second clock's up time, updating clockTwoUpText's TimeTag tag and text when
 * it succeeds and showing the message as a short toast when it fails.
 */
package com.belrizo.work.view.attend.order

import android.widget.TextView
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.bean.TimeTag

internal class ClockTwoUpTimeCallback(
        private val activity: AttendOrderSettingActivity, private val hour: Int,
        private val minute: Int, private val day: Int
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, msg: String) {
        if (success) {
            (activity.findViewById<TextView>(R.id.clockTwoUpText).tag as TimeTag).copy(hour, minute, day == 0).apply {
                activity.findViewById<TextView>(R.id.clockTwoUpText).tag = this
                activity.findViewById<TextView>(R.id.clockTwoUpText).text = this.timeInfo
            }
        } else {
            activity.toastShort(msg)
        }
    }
}
