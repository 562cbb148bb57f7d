/*
 * Carries a task comment's parent id, task id, text and attachments.
 */
package com.norrarix.ddbeslibrary.bean

data class TaskTendBean(
    val parentCommentId: String,
    val taskId: String,
    val content: String,
    val urls: MutableList<CreateTaskCommentUploadFileBean>
)
