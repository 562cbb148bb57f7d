/*
 * Holds a duty clock's id, name, content, clock times and version.
 */
package com.belrizo.work.bean

data class DutyClock(
    val id: String,
    val name: String,
    val content: String?,
    val earlyClock: String,
    val lateClock: String,
    val version: Int
)
