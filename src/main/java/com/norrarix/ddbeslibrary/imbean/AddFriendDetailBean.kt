/*
 * Carries one friend-request record as a Serializable data class.
 */
package com.norrarix.ddbeslibrary.imbean

import java.io.Serializable

/**
 * Only userStatus is mutable and optional, defaulting to 0; all other fields must be supplied.
 */
data class AddFriendDetailBean(
    val birthday: String,
    val createTime: Long,
    val gender: String,
    val headimg: String,
    val imId: String,
    val message: String,
    val name: String,
    val status: Int,
    val updateTime: Long,
    val userId: String,
    var userStatus: Int = 0
) : Serializable
