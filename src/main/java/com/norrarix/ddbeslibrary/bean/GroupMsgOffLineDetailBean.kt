/*
 * Immutable record of one offline group message with its sender, group and send time.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupMsgOffLineDetailBean(
        val content: String,
        val createTime: Long,
        val groupId: String,
        val msgId: String,
        val sendUserId: String
)
