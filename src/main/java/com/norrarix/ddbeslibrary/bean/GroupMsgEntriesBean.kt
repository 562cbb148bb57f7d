/*
 * Pairs an integer message type with its content and an id string.
 */
package com.norrarix.ddbeslibrary.bean

data class GroupMsgEntriesBean(
    var msgType: Int,
    var content: String, // 消息内容
    var msgId: String = "0" //消息id，默认为0
)
