/*
 * Read-only task record with deletion status and time, status-update time, creator, manager,
 * parent task, project and member list.
 */
package com.norrarix.ddbeslibrary.bean

data class TaskRecycleBean(
    val avatar: String,
    val closeTime: String,
    val creatorId: String,
    val delStatus: Int,
    val delTime: String,
    val endTime: String,
    val level: Int,
    val managerId: String,
    val parentTaskId: String,
    val projectId: String,
    val status: Int,
    val taskDec: String,
    val taskId: String,
    val updateStatusTime: String,
    val userMembers: List<TaskDetailMemberBean>,
    val userName: String
) {
}
