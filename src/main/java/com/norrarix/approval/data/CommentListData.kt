/*
 * Describes one comment on an approval: author, text, creation time and attached files.
 */
package com.norrarix.approval.data

/**
 * content and file are nullable, so a comment may have no text or no attachments.
 */
data class CommentListData(
    val commentId:String,
    val userId:String,
    val name:String,
    val avatar:String,
    val createTime:Long,
    val approveId:String,
    val content:String?,
	val file:List<ApprovalDetailFileBean>?
)
