/*
 * Carries one project member's profile, status and to-do, doing and done task counts.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Serializable; isSelected and isClaim default to false and 0 when omitted.
 */
data class ProjectJoinerBean(
    val avatar: String,
    val doingTaskNum: Int,
    val doneTaskNum: Int,
    var identity: Int,
    val status: Int,
    val todoTaskNum: Int,
    val userId: String,
    var userName: String,
    val positionName: String,  //职位名称
    var isSelected: Boolean = false,
    var isClaim: Int = 0
): Serializable
