/*
 * Wraps a picked hour and minute in a TimeTag with flag 1, stores it as the tag of tvClockAfter,
 * and shows it after a fixed prefix.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.bean.TimeTag

class SetAfterClockTagCallback(private val activity: AttendOrderSettingActivity) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        val mTimeTag = TimeTag(hour, minute, flag = 1)
        activity.binding.tvClockAfter.tag = mTimeTag
        activity.binding.tvClockAfter.text = "推迟" + mTimeTag.timeInfo3
    }
}
