/*
 * Holds the full detail of one task, including its members, tags, attached files and child tasks,
 * in read-only properties. It extends TaskJumpBean, so it also carries that class's mutable
 * project fields; data-class equals, copy and toString ignore those because they are not
 * constructor properties.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Only companyId has a default, empty when omitted; every other property must be passed in.
 */
data class TaskDetailBean(
    val avatar: String,
    val creatorId: String,
    val endTime: String,
    val level: Int,
    val tags: List<TaskLabelCreateBean>,
    val delStatus: Int,
    val taskDec: String,
    val taskId: String,
    val updateStatusTime: String,
    val userMembers: List<TaskDetailMemberBean>,
    val userName: String,
    val proIdentity: Int,
    val taskIdentity: Int,
    val urls: ArrayList<UploadFileBean>,
    val sonTaskByType: List<ChildTaskBean>,
    val parentTask: String,
    val projectStatus: Int,
    val reward: Int,
    val type: Int,
    val difficult: String,
    val isClaim: Int,
    val quantizationParameter: Int,
    val relationCount: Int,
    val associateCount: Int,
    val companyId: String = ""
) : TaskJumpBean(), Serializable
