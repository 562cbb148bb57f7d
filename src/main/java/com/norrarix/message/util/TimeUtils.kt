/*
 * Formats message timestamps for the chat view. getTime builds a label whose form depends on how
 * far the send time is from now, and it returns an empty label when the previous message came
 * under five minutes earlier. showMsgImmediateTime gives a stamp down to the second. Both read the
 * current date and the send date from one Calendar and pass the chosen pattern to
 * XUtil.turnToTimeStr.
 */
package com.norrarix.message.util

import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.utils.XUtil
import java.util.Calendar

object TimeUtils {
    /**
     * lastTime  上一条消息发送时间
     * sendTime  消息发送时间
     */
    fun getTime(sendTime: Long, lastTime: Long = 0): String {
        // Stays empty unless the gap check below passes, so callers get "" for a message sent
        // close after the previous one.
        var showTime = ""
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        val nowYear = now[Calendar.YEAR]
        val nowMonth = now[Calendar.MONTH]
        val nowWeek = now[Calendar.WEEK_OF_YEAR]
        val nowDay = now[Calendar.DAY_OF_YEAR]
        // The same Calendar is reused, so all the now fields must be read before it is moved to
        // sendTime.
        now.timeInMillis = sendTime
        val sendYear = now[Calendar.YEAR]
        val sendMonth = now[Calendar.MONTH]
        val sendWeek = now[Calendar.WEEK_OF_YEAR]
        val sendWeekDay = now[Calendar.DAY_OF_WEEK]
        val sendDay = now[Calendar.DAY_OF_YEAR]
        // A label is built only when sendTime is more than 300000 ms (5 minutes) after lastTime.
        // With the default lastTime of 0, any send time past the first 5 minutes of the epoch gets
        // a label.
        if (sendTime - lastTime > 5 * 60 * 1000) {
            // Days are compared by DAY_OF_YEAR within the same year. A message from 31 December
            // viewed on 1 January therefore skips "yesterday" and falls through to the full-date
            // branch.
            showTime = if (nowYear == sendYear && nowDay == sendDay) {
                //显示：时分 当日（07:59）
                FileStorage.showLog("当日消息")
                XUtil.turnToTimeStr(sendTime, "HH:mm")
            } else if (nowYear == sendYear && nowDay - sendDay == 1) {
                //显示：昨天 时分 昨天（昨天 14:33）
                FileStorage.showLog("昨日消息")
                "昨天${XUtil.turnToTimeStr(sendTime, "HH:mm")}"
            } else if (nowYear == sendYear && nowWeek == sendWeek) {
                //显示：星期 月日 时分 本周内（星期四04-23 06:21）
                FileStorage.showLog("本周内消息")
                "${getText(sendWeekDay - 1)}${XUtil.turnToTimeStr(sendTime, "MM-dd HH:mm")}"
            } else if (nowYear == sendYear && nowMonth == sendMonth) {//本月内
                //显示：月日 时分 本月内（04-23 05:35）
                FileStorage.showLog("本月内消息")
                XUtil.turnToTimeStr(sendTime, "MM-dd HH:mm")
            } else if (nowYear == sendYear) {//本年内
                //显示：月日 时分 本年内（04-23 05:35）
                FileStorage.showLog("本年内消息")
                XUtil.turnToTimeStr(sendTime, "MM-dd HH:mm")
            } else {
                //显示：年月日 时分 往年（2019-02-16 12:21）
                FileStorage.showLog("去年消息")
                XUtil.turnToTimeStr(sendTime, "yyyy-MM-dd HH:mm")
            }
        }
        return showTime
    }


    /**
     * Maps i = DAY_OF_WEEK - 1 to a weekday name. Calendar counts Sunday as 1, so Thursday (5)
     * becomes 4, and Sunday becomes 0, which lands in the else branch.
     */
    private fun getText(i: Int): String {
        return when (i) {
            1 -> {
                "星期一"
            }
            2 -> {
                "星期二"
            }
            3 -> {
                "星期三"
            }
            4 -> {
                "星期四"
            }
            5 -> {
                "星期五"
            }
            6 -> {
                "星期六"
            }
            else -> {
                "星期日"

            }
        }

    }

    /**
     * 显示消息实时时间，精确到年月日时分秒
     */
    fun showMsgImmediateTime(sendTime: Long): String {
        // A zero or negative time gives an empty string rather than a date near the epoch.
        if (sendTime <= 0) {
            return ""
        }
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        val nowYear = now[Calendar.YEAR]
        val nowDay = now[Calendar.DAY_OF_YEAR]
        now.timeInMillis = sendTime
        val sendYear = now[Calendar.YEAR]
        val sendDay = now[Calendar.DAY_OF_YEAR]
        return if (sendYear == nowYear && sendDay == nowDay) {
            //显示：时分秒 当日（07:59:30）
            XUtil.turnToTimeStr(sendTime, "HH:mm:ss")
        } else {
            //显示：年月日 时分秒（2019-02-16 12:21:30）
            XUtil.turnToTimeStr(sendTime, "yyyy-MM-dd HH:mm:ss")
        }
    }
}
