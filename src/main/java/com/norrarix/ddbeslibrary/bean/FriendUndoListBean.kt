/*
 * Holds one entry keyed by id and applyUserId, with mutable fields defaulting to empty strings or
 * zero, and is Serializable.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class FriendUndoListBean(
    var id: String = "",
    var applyUserId: String = "",
    var name: String = "",
    var avatar: String = "",
    var message: String = "",
    var createTime: String = "",
    var status: Int = 0,
    var birthday: String = "",
    var gender: Int = 0
) : Serializable
