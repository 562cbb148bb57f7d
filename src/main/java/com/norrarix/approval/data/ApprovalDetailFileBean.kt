/*
 * Describes an attached file; fileSize defaults to 0 when it is not supplied.
 */
package com.norrarix.approval.data

data class ApprovalDetailFileBean (
    val fileId: String,
    val fileName: String,
    val fileType: Int,
    val hash: String,
    val url: String,
    val fileSize: Long = 0
)
