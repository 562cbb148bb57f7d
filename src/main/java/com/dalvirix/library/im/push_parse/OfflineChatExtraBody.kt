/*
 * Holds the JSON payload of an offline push, which offlineRoute parses and then reads imUserId,
 * groupId, type and data from. Every field is either private or has a private setter, so callers
 * only read values. equals, hashCode and toString all cover the same seven fields, including the
 * private ones.
 */
package com.dalvirix.library.im.push_parse

import java.io.Serializable

class OfflineChatExtraBody : Serializable {
    // imUserId
    var imUserId: String? = null
        private set
    // 用户id
    private var userId: String? = null
    // 头像
    private var avatar: String? = null
    // 用户名
    private var nickname: String? = null
    // 群聊id
    var groupId: String? = null
        private set
    // 类型 1个人 2群聊
    var type: Int? = null
        private set
    // json 原始数据
    var data: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two instances are equal only when all seven fields match, with null equal to null.
        if (other !is OfflineChatExtraBody) return false
        if (nickname != other.nickname) return false
        if (imUserId != other.imUserId) return false
        if (userId != other.userId) return false
        if (avatar != other.avatar) return false
        if (groupId != other.groupId) return false
        if (type != other.type) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        // This uses the same fields as equals, with null counting as 0, so equal objects hash
        // alike, and an object with every field null hashes to 0. A field added to one of the two
        // methods must be added to the other.
        var result = nickname?.hashCode() ?: 0
        result = 31 * result + (imUserId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfflineChatExtraBody(nickname=$nickname, imUserId=$imUserId, userId=$userId, avatar=$avatar, groupId=$groupId, type=$type, data=$data)"
    }
}
