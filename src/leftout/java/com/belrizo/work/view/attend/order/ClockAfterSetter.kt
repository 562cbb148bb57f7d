/*
 * Wraps a picked hour and minute in a type-1 TimeTag, stores it as tv_clock_after's tag and shows
 * its timeInfo3 after a fixed prefix.
 */
package com.belrizo.work.view.attend.order

import android.widget.TextView

import com.belrizo.work.R
import com.belrizo.work.bean.TimeTag

class ClockAfterSetter(
    private val activity: AttendOrderSettingActivity
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        val tt = TimeTag(hour, minute, type = 1)
        activity.findViewById<TextView>(R.id.tv_clock_after).tag = tt
        activity.findViewById<TextView>(R.id.tv_clock_after).text = "推迟${tt.timeInfo3}"
    }
}
