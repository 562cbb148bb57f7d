/*
 * Task record holding ids, parent links, string times, creator, manager, members, tags and integer
 * status and deletion codes.
 */
package com.norrarix.ddbeslibrary.bean

data class MulTaskBean(
        val taskId: String,
        val taskDec: String,
        val parentTask: String,
        val completeSonTask : Int,
        val tags: MutableList<TaskLabelCreateBean>,
        val projectId : String,
        val sonTask : Int = 0,
        val parentTaskId: String,
        val startTime: String,
        val endTime: String,
        val closeTime: String,
        val creatorId: String,
        val managerId: String,
        val userMembers: MutableList<TaskDetailMemberBean>,
        val userName: String,
        val avatar: String,
        val level: Int = 0,
        val status : Int,
        val updateStatusTime :String,
        val delStatus : Int,
        val reward : Int = 0,
        val delTime : String,
        val relationType : Int = 0

)
