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
        if (success) {
            // The cast needs a TimeTag already set as the tag, or it throws.
            var tt = activity.findViewById<TextView>(R.id.clockOneUpText)
                .tag as TimeTag
            // Only hour and minute change, and the other fields of the existing tag are kept.
            tt = tt.copy(hour, minute)
            activity.findViewById<TextView>(R.id.clockOneUpText).tag = tt
            activity.findViewById<TextView>(R.id.clockOneUpText).text = tt.timeInfo
        } else {
            // Failure leaves the previous tag and text in place.
            toastShort(activity, msg)
        }
    }
}
