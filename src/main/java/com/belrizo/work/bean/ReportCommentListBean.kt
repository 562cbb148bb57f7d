/*
 * Plain data holder pairing a report's name, type and content entries with one comment's id, text
 * and numeric creation time.
 */
package com.belrizo.work.bean

data class ReportCommentListBean(
    val avatar: String,
    val commentId: String,
    val content: MutableList<WatchReportContentBean>,
    val creatTime: Long,
    val createTime: String,
    val reportName: String,
    val reportType: Int,
    val userId: String,
    val userName: String,
    val commentContent: String,
    val commentCreateTime: Long
)
