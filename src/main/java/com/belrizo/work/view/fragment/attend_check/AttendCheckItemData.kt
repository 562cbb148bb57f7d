/*
 * One attendance check entry; userId is private, so it cannot be read outside this class.
 */
package com.belrizo.work.view.fragment.attend_check

import java.io.Serializable

data class AttendCheckItemData(
    val createTime: String,
    val id: String,
    val location: String,
    val note: String,
    val status: Int,
    private val userId: String,
    val userName: String
): Serializable
