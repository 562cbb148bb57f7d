/*
 * Loads more chat messages from the given message's sendTime, passing -1 when the message is null.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class QueryMoreCallback(private val chatActivity: SingleChatActivity) : Function1<Message?, Unit> {
    override fun invoke(p1: Message?) {
        chatActivity.queryMoreMsg(p1?.sendTime ?: -1)
    }

}
