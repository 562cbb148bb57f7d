/*
 * Carries edited task fields; isDel defaults to 0 and delUrls starts empty.
 */
package com.norrarix.ddbeslibrary.bean

/**
 * Only newOperator, taskMembers and delUrls can be reassigned after construction.
 */
data class TaskUpdateBean(
    val endTime: String,
    val level: Int,
    val status: Int,
    val taskDec: String,
    val tagsId: List<String>,
    val taskId: String,
    var newOperator: String,
    var taskMembers: List<String>,
    val urls: List<Any>,
    val isDel:Int=0,
    val difficult: Int,
    val reward: Int,
    var delUrls: ArrayList<String> = arrayListOf()
)
