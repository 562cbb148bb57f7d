/*
 * Holds a group's details and member list, and decides what the current user may do in the group.
 * Both permission checks look up the current user's id in users and read that member's identity. A
 * group whose type is 1 refuses both checks.
 */
package com.norrarix.ddbeslibrary.bean

import com.norrarix.common.util.UserHolder

data class GroupInfoBean(
    var createTime: Long = 0L,
    var createUserId: String = "",
    var groupId: String = "",
    var logo: String = "",
    var name: String = "",
    var orgId: String = "",
    var receiveMode: Int = 0,
    var type: Int = 0,
    var status: Int = 0,
    var initial: String = "",
    var searchMatchUsers: MutableList<GroupMemberBean> = mutableListOf(),
    var users: MutableList<GroupMemberBean> = mutableListOf(),
    var banned: Int = 0,
    var addMember: Int = 0,
    var hintMember: Int = 0,
    var voice: Int = 0
) {
    /**
     * Only identity 1 passes. A null user id becomes an empty string, which matches only a member
     * whose id is empty.
     */
    fun ownGroupManagePermission(): Boolean {
        if (isCompanyGroup()) {
            return false
        }
        if (users.isEmpty()) return false
        val userId = UserHolder.getUserId() ?: ""
        val filter = users.filter {
            it.id == userId
        }
        if (filter.isEmpty()) {
            return false
        }
        return filter.first().identity == 1
    }

    fun isCompanyGroup(): Boolean {
        return type == 1
    }

    /**
     * Works like ownGroupManagePermission, but identity 1 or 2 passes; with duplicate ids only the
     * first match counts.
     */
    fun canDelMember(): Boolean {
        if (isCompanyGroup()) {
            return false
        }
        if (users.isEmpty()) return false
        val userId = UserHolder.getUserId() ?: ""
        val filter = users.filter {
            it.id == userId
        }
        if (filter.isEmpty()) {
            return false
        }
        return filter.first().let {
            return it.identity == 1 || it.identity == 2
        }
    }
}
