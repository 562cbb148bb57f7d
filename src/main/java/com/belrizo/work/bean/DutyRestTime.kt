/*
 * Rest period start and end times, each with a day marker.
 */
package com.belrizo.work.bean

data class DutyRestTime(
    val startPre: Int,
    val startTime: String,
    val endPre: Int = 1,
    val endTime: String
)
