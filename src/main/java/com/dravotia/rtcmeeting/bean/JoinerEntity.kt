/*
 * Serializable member entry; the user id defaults to an empty string.
 */
package com.dravotia.rtcmeeting.bean

import java.io.Serializable

data class JoinerEntity(
    val userName: String?,
    val headImg: String?,
    private var userId: String = ""
) : Serializable
