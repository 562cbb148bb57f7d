/*
 * Main-thread success consumer for the voice send; it hands the saved voice message to onUpdateMsg
 * to refresh the chat list.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 录音结束操作
 * 上传完群聊的语音文件
 * 消息列表更新一次
 */
internal class GroupChatActivityOnRecordResult12(private val activity: GroupChatActivity):Function1<Message,Unit> {
    override fun invoke(message: Message) {
        activity.onUpdateMsg(message)
    }
}
