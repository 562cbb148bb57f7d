/*
 * Plain friend record whose string fields default to empty; only email may be null.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class FriendSimpleBean(
    var name: String = "",
    var phone: String = "",
    val email: String? = "",
    val avatar: String = "",
    var userId: String = ""
) : Serializable
