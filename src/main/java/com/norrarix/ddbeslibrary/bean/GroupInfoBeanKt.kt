/*
 * Decides, even on a null GroupInfoBean, whether the current user may add members.
 */
@file:JvmName("GroupInfoBeanKt")

package com.norrarix.ddbeslibrary.bean

import com.norrarix.common.util.UserHolder

fun GroupInfoBean?.canAddMember(): Boolean {
    if (this == null) {
        return false
    }
    val userId = UserHolder.getUserId() ?: ""
    return this.users.filter {
        it.id == userId
    }.firstOrNull()?.let {
        // A positive identity always may; others may unless addMember is 1.
        if (it.identity > 0) {
            true
        } else {
            this.addMember != 1
        }
    } ?: false
}
