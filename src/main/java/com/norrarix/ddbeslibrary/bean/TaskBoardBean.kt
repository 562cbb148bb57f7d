/*
 * Immutable task record for a board, with schedule, ownership, parent-task links, subtask counts
 * and attached labels.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * Only reward has a default, which is 0, so every other field must be supplied.
 */
data class TaskBoardBean(
    val avatar: String,
    val closeTime: String,
    val completeSonTask: Int,
    val creatorId: String,
    val endTime: String,
    val level: Int,
    val managerId: String,
    val parentTask: String,
    val parentTaskId: String,
    val projectId: String,
    val sonTask: Int,
    val startTime: String,
    val status: Int,
    val tags: List<TaskLabelCreateBean>,
    val taskDec: String,
    val taskId: String,
    val updateStatusTime: String,
    val userName: String,
    val reward: Int = 0
)
