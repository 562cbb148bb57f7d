/*
 * Formats epoch-millisecond timestamps as date-time strings to the minute.
 */
package com.norrarix.approval.quick

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {

    /**
     * 时间戳转日期
     */
    fun time2Date(time:Long) :  String{
        // A new formatter is built on each call and uses the default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return dateFormat.format(Date(time))
    }

}
