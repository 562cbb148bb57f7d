/*
 * Describes one attendance group's clock, location and wifi settings, with a schedule value and a
 * selection flag.
 */
package com.norrarix.ddbeslibrary.bean

data class AttendanceSetBean(
        val ateId: String,
        val ateName: String,
        val clock: String,
        val content: String,
        val count: Int,
        val location: String,
        val scopeCount: Int,
        val wifiCount: Int,
        val wifiName: String,
        val ateSchedule: Int = 0,
        var isSelected: Boolean = false)
