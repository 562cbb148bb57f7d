/*
 * Carries the fields for creating a task as one value object; only taskMembers and urls can be
 * reassigned after construction.
 */
package com.norrarix.ddbeslibrary.bean

data class TaskCreateBean(
    val endTime: String,
    val level: Int,
    val parentTaskId: String,
    val projectId: String,
    val status: Int,
    val taskDec: String,
    val tagIds: List<String>,
    val taskManager: String,
    var taskMembers: List<String>,
    var urls: List<Any>,
    val difficult: Int = 0,
    val type: Int = 0
)
