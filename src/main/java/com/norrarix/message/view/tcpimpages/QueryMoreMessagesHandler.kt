/*
 * Forwards the message's sendTime to the activity's queryMoreMsg, falling back to -1 when the
 * message is null.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class QueryMoreMessagesHandler(val activity: GroupChatActivity) : Function1<Message?, Unit> {

    override fun invoke(message: Message?) {
        activity.queryMoreMsg(message?.sendTime ?: -1)
    }
}
