/*
 * The quote callback from the long-press popup stores the message as the pending quote on the
 * activity, then shows it through quoteMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 长按项目
 * 引用消息回调
 */
internal class GroupChatActivityOnLongClickListener13(private val activity: GroupChatActivity):Function1<Message, Unit> {
    override fun invoke(responseMsg: Message) {
        activity.tempTextQuoteMsg = responseMsg
        activity.quoteMsg(responseMsg)
    }
}
