package com.norrarix.message.group

import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.norrarix.common.util.UserHolder

/**
 * The group the chat screen has open, as its last group info answer gave it; the chat reads the
 * manage switches from it.
 */
object GroupManager {
    var groupEntity: GroupInfoDbBean? = null
}

/** The current user's identity in the group: 1 owner, 2 admin, 0 member, -1 not a member. */
private fun GroupInfoDbBean.myIdentity(): Int {
    val userId = UserHolder.getUserId() ?: ""
    return usersList?.firstOrNull { it.id == userId }?.identity ?: -1
}

/** The owner and admins may always @ everyone; members only while hintMember is not 1. */
fun GroupInfoDbBean.canAtAll(): Boolean {
    val identity = myIdentity()
    return identity > 0 || (identity == 0 && hintMember != 1)
}

/** The owner and admins may always start a voice call; members only while voice is not 1. */
fun GroupInfoDbBean.canOpenVoice(): Boolean {
    val identity = myIdentity()
    return identity > 0 || (identity == 0 && voice != 1)
}
