/*
 * Groups task-creation fields with no defaults, so every value must be passed; only taskMembers
 * and urls stay reassignable.
 */
package com.norrarix.ddbeslibrary.bean

data class FreeClaimTaskCreateBean(
    val endTime: String,
    val difficult: Int,
    val type: Int,
    val reward: Int,
    val level: Int,
    val parentTaskId: String,
    val projectId: String,
    val status: Int,
    val taskDec: String,
    val tagIds: List<String>,
    val taskManager: String,
    var taskMembers: List<String>,
    var urls: List<Any>
)
