/*
 * Wraps a picked hour and minute in a TimeTag with flag 0, stores it as the tag of tvClockBefore,
 * and shows it after a fixed prefix.
 */
package com.belrizo.work.view.attend.order

import com.belrizo.work.bean.TimeTag

class SetBeforeClockTagCallback(private val activity: AttendOrderSettingActivity) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        val mTimeTag = TimeTag(hour, minute, flag = 0)
        activity.binding.tvClockBefore.tag = mTimeTag
        activity.binding.tvClockBefore.text = "提前" + mTimeTag.timeInfo3
    }
}
