/*
 * Holds a group's id, name and integer schedule; it is not Serializable.
 */
package com.belrizo.work.bean

data class AteGroupBean(
    val ateId: String,
    val ateName: String,
    val ateSchedule: Int
) {
}
