/*
 * Stores come and back clock strings with day markers, and turns each into a TimeTag by dropping
 * seconds, splitting hour and minute, or falling back to a fixed default.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class DutyClockDetail(
    val backClock: String,
    val backPre: Int = 1,
    val comeClock: String,
    val comePre: Int = 1
) : Serializable {
    /**
     * A comePre of 2 labels the time 次日 and passes false as the day flag; any other value keeps 当日
     * and true.
     */
    fun getUpTimeTag(index: Int): TimeTag {
        var preTitle = "当日"
        var today = true
        if (comePre == 2) {
            preTitle = "次日"
            today = false
        }
        var realTime = comeClock
        // With two colons, cut at the last one, so "08:30:00" becomes "08:30"; with three colons
        // the split below yields three parts.
        if (comeClock.indexOf(":") != comeClock.lastIndexOf(":")) {
            realTime = comeClock.substring(0, comeClock.lastIndexOf(":"))
        }
        return if (realTime.contains(":")) {
            val split = realTime.split(":")
            if (split.size == 2) {
                // parseInt throws NumberFormatException on a non-numeric part such as "8a".
                val oriHour = Integer.parseInt(split[0])
                val oriMinute = Integer.parseInt(split[1])
                TimeTag(oriHour, oriMinute, today, "$preTitle $realTime", index)
            } else {
                // Unparseable shapes fall back to same-day 09:00 and ignore comePre.
                TimeTag(9, 0, true, "当日 09:00", index)
            }
        } else {
            TimeTag(9, 0, true, "当日 09:00", index)
        }
    }

    /**
     * Mirrors getUpTimeTag on backClock and backPre, with a same-day 18:00 default.
     */
    fun getDownTimeTag(index: Int): TimeTag {
        var preTitle = "当日"
        var today = true
        if (backPre == 2) {
            preTitle = "次日"
            today = false
        }
        var realTime = backClock
        if (backClock.indexOf(":") != backClock.lastIndexOf(":")) {
            realTime = backClock.substring(0, backClock.lastIndexOf(":"))
        }
        return if (realTime.contains(":")) {
            val split = realTime.split(":")
            if (split.size == 2) {
                val oriHour = Integer.parseInt(split[0])
                val oriMinute = Integer.parseInt(split[1])
                TimeTag(oriHour, oriMinute, today, "$preTitle $realTime", index)
            } else {
                TimeTag(18, 0, true, "当日 18:00", index)
            }
        } else {
            TimeTag(18, 0, true, "当日 18:00", index)
        }
    }
}
