/*
 * Describes one member of a task, as listed in TaskDetailBean.userMembers.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class TaskDetailMemberBean(
    val avatar: String,
    val identity: Int,
    val isManager: Int,
    val status: Int,
    val userId: String,
    val userName: String,
) : Serializable
