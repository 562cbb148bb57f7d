/*
 * Delete callback from the long-press popup; it hands the chosen message to the activity's delMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 长按项目
 * 删除消息回调
 */
internal class GroupChatActivityOnLongClickListener11(private val activity: GroupChatActivity):Function1<Message, Unit> {
    override fun invoke(it: Message) {
        activity.delMsg(it)
    }
}
