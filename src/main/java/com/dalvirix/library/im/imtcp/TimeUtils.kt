/*
 * Formats a message timestamp relative to the current time, showing less of the date the closer
 * the timestamp is to today.
 */
package com.dalvirix.library.im.imtcp

import com.norrarix.ddbeslibrary.utils.XUtil
import java.util.Calendar

object TimeUtils {
    fun getTime2(sendTime: Long): String? {
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = System.currentTimeMillis()
        val currentYear = currentCalendar.get(Calendar.YEAR)
        val currentDayWithYear = currentCalendar.get(Calendar.DAY_OF_YEAR)
        val sendSessionCalendar = Calendar.getInstance()
        sendSessionCalendar.timeInMillis = sendTime
        val sendYear = sendSessionCalendar.get(Calendar.YEAR)
        val sendDayWithYear = sendSessionCalendar.get(Calendar.DAY_OF_YEAR)
        // Both Calendars use the device's default time zone, so day boundaries fall at local
        // midnight. A time from an earlier year shows the full date, one from an earlier day of
        // this year shows month and day, and anything else shows only hours and minutes.
        return when {
            sendYear < currentYear -> {
                XUtil.turnToTimeStr(sendTime, "yyyy-MM-dd HH:mm")
            }
            sendDayWithYear < currentDayWithYear -> {
                XUtil.turnToTimeStr(sendTime, "MM-dd HH:mm")
            }
            else -> {
                XUtil.turnToTimeStr(sendTime, "HH:mm")
            }
        }
    }
}
