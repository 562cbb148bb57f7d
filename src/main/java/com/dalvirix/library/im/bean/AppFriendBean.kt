/*
 * Serializable friend record whose fields default to empty or zero. toFriendBean copies them field
 * by field into the database FriendBean and also records which signed-in user owns the entry.
 */
package com.dalvirix.library.im.bean

import com.dalvirix.library.im.imtcp.dbbean.FriendBean

import java.io.Serializable

data class AppFriendBean(
    var avatar: String = "",
    var imId: String = "",
    var initial: String = "",
    var logout: Int = 0,
    var name: String = "",
    var remark: String = "",
    var userId: String = "",
    var email: String = "",
    var phone: String = "",
) : Serializable {
    /**
     * 转化成FriendBean
     * @param currentUserId 服务器用户id
     */
    fun toFriendBean(currentUserId: String?): FriendBean {
        val friendBean = FriendBean()
        friendBean.avatar = avatar
        friendBean.imId = imId
        friendBean.initial = initial
        friendBean.logout = logout
        friendBean.name = name
        friendBean.remark = remark
        friendBean.userId = userId
        friendBean.email = email
        friendBean.phone = phone
        // ownUserId is the only value not taken from this object; a null currentUserId is stored
        // exactly as given.
        friendBean.ownUserId = currentUserId
        return friendBean
    }
}
