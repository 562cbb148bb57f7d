/*
 * Holds a friend's profile fields plus selection flags; Serializable lets instances pass through
 * Java serialization.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class FriendSelectBean(
    var userId: String = "",
    var name: String = "",
    var remark: String = "",
    var avatar: String = "",
    var initial: String? = null,
    var sortName: String? = null,
    var birthday: String? = null,
    var gender: String? = null,
    var phone: String? = null,
    var logout: Int? = null,

    var select: Boolean = false,
    var isCurrentIndex: Boolean = false
) : Serializable
