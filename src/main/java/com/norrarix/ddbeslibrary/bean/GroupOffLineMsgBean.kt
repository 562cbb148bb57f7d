/*
 * Immutable summary of a group's offline messages: the count plus the latest message and its id.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupOffLineMsgBean(
    val count: Int,
    val groupId: String,
    val lastMsg: String,
    val msgId: String
)
