/*
 * Holds one project notice's text, its id and its creation time, all as strings.
 */
package com.norrarix.ddbeslibrary.bean

data class ProjectNoticeBean(
    val createTime: String,
    val notice: String,
    val noticeId: String
)
