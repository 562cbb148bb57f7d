/*
 * Models an hour and minute with a day flag and formats them. The compare methods treat the
 * receiver as a duration applied to another tag's clock time and return a map of the "pre" code,
 * the duration text and an HH:mm clock.
 */
package com.belrizo.work.bean

import com.miravia.lib.cachedweb.LogUtil
import java.util.Calendar

data class TimeTag(
    val hour: Int,
    val minute: Int,
    var isToday: Boolean = true,
    var info: String = "",
    val index: Int = 0
) {

    /**
     * Subtracts this tag's hour and minute from beginTime on today's date. E.g. begin 01:30 minus
     * 2h0m sets the hour to -1, which Calendar rolls back to 23:30 yesterday, giving pre "2" and
     * clock "23:30".
     */
    fun compareFirst(beginTime: TimeTag): HashMap<String, String> {
        //执行日期和时间
        val time1 = Calendar.getInstance()
        time1.set(Calendar.HOUR_OF_DAY, beginTime.hour)
        time1.set(Calendar.MINUTE, beginTime.minute)
        LogUtil.showLog("time1 = ${time1.timeInMillis}")
        val time2 = Calendar.getInstance()
        time2.set(Calendar.HOUR_OF_DAY, beginTime.hour - hour)
        time2.set(Calendar.MINUTE, beginTime.minute - minute)
        LogUtil.showLog("time2 = ${time2.timeInMillis}")
        val pre: String
        var tips = ""
        // Only calendar dates are compared, not times of day, so any rollover into an earlier day
        // or year yields pre "2".
        if (time2.get(Calendar.YEAR) < time1.get(Calendar.YEAR) || time2.get(Calendar.DAY_OF_YEAR) < time1.get(Calendar.DAY_OF_YEAR)) {
            pre = "2"
            tips = "前日"
        } else {
            pre = "1"
        }
        val info = timeInfo3
        val time = turnToClock(time2.get(Calendar.HOUR_OF_DAY), time2.get(Calendar.MINUTE), tips)
        return hashMapOf("pre" to pre, "info" to info, "clock" to time)
    }

    /**
     * Adds this tag's hour and minute to endTime's clock on today's date and compares only dates
     * with endTime's own day, which is tomorrow when its isToday is false. E.g. 23:00 today plus
     * 2h0m rolls to 01:00 tomorrow, giving pre "2".
     */
    fun compareLast(endTime: TimeTag): HashMap<String, String> {
        //执行日期和时间
        val time2 = Calendar.getInstance()
        //当日前后日处理
        if (!endTime.isToday) time2.set(Calendar.DAY_OF_YEAR, time2.get(Calendar.DAY_OF_YEAR) + 1)
        time2.set(Calendar.HOUR_OF_DAY, endTime.hour)
        time2.set(Calendar.MINUTE, endTime.minute)
        LogUtil.showLog("time2 = ${time2.timeInMillis}")
        val time3 = Calendar.getInstance()
        time3.set(Calendar.HOUR_OF_DAY, endTime.hour + hour)
        time3.set(Calendar.MINUTE, endTime.minute + minute)
        LogUtil.showLog("time3 = ${time3.timeInMillis}")
        val pre: String
        var tips = ""
        if (time2.get(Calendar.YEAR) < time3.get(Calendar.YEAR) || time2.get(Calendar.YEAR) == time3.get(Calendar.YEAR) && time2.get(Calendar.DAY_OF_YEAR) < time3.get(Calendar.DAY_OF_YEAR)) {
            pre = "2"
            tips = if (endTime.isToday) "次日" else "后日"
        } else if (endTime.isToday) {
            pre = "1"
        } else {
            pre = "2"
            tips = "次日"
        }
        // As a side effect, the receiver's isToday now reflects the result, which changes what
        // timeInfo shows.
        isToday = pre == "1"
        val info = timeInfo3
        val time = turnToClock(time3.get(Calendar.HOUR_OF_DAY), time3.get(Calendar.MINUTE), tips)
        return hashMapOf("pre" to pre, "info" to info, "clock" to time)
    }

    private fun turnToClock(hour: Int, minute: Int, defaultTag: String? = null): String {
        val hour = if (hour < 10) "0$hour" else "$hour"
        val minute = if (minute < 10) "0$minute" else "$minute"
        return "${hour}:${minute}"
    }

    val timeInfo: String get() {
        return "${if (isToday) "当日" else "次日"} ${if (hour < 10) "0$hour" else "$hour"}:${if (minute < 10) "0$minute" else "$minute"}"
    }

    val timeInfo2: String get() {
        return "${if (hour < 10) "0$hour" else "$hour"}:${if (minute < 10) "0$minute" else "$minute"}"
    }

    /**
     * Shows only the largest nonzero unit: 1h30m yields the hour text alone, and zero for both
     * yields an empty string.
     */
    val timeInfo3: String get() {
        return if (hour > 0) "${hour}小时"
        else if (minute > 0) "${minute}分钟"
        else ""
    }

    val timeInfo4: String get() {
        return if (hour > 0) "${hour}小时${minute}分钟"
        else "${minute}分钟"
    }

}
