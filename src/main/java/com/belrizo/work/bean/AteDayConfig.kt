/*
 * Pairs a duty clock id with a status that defaults to 0.
 */
package com.belrizo.work.bean

data class AteDayConfig(
    val dutyClockId: String,
    val status: Int = 0)
