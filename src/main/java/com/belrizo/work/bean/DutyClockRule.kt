/*
 * Clock rule data: id, name, content, early/late times, status and version.
 */
package com.belrizo.work.bean

data class DutyClockRule(
    val clockId: String,
    val clockName: String,
    val content: String,
    val earlyClock: String,
    val lateClock: String,
    val status: Int,
    val version: Int
)
