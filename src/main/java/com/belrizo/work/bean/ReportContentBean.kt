/*
 * Carries one report with its model, author, content entries and file string.
 */
package com.belrizo.work.bean

data class ReportContentBean(
    val avatar: String,
    val content: MutableList<WatchReportContentBean>,
    val createTime: String,
    val modelId: String,
    val modelName: String,
    val reportId: String,
    val reportName: String,
    val reportType: Int,
    val userId: String,
    var read: Int = 0,
    val readCount: Int = 0,
    val file: String
)
