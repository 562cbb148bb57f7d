/*
 * Carries one task entry with its description, level, labels, close and end times, user, status,
 * project details, parent task, reward and quantization parameter.
 */
package com.norrarix.ddbeslibrary.bean

data class UnCompleteBean (
    val taskDec: String,
    val level: Int,
    val tags: List<TaskLabelCreateBean>,
    val closeTime: String,
    val endTime: String,
    val avatar: String,
    val userName: String,
    val userId: String,
    val taskId: String,
    val status: Int,
    val projectLogo: String,
    val projectId: String,
    val proName: String,
    val parentTask: String,
    val reward: Int,
    val quantizationParameter: Int //量化参数
)
