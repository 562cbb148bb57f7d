/*
 * Long-press delete entry that passes the chosen message to the activity's delMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class SingleChatActivityOnLongClickDelete constructor(private val activity: SingleChatActivity) :(Message) -> Unit {
    override fun invoke(p1: Message) {
        activity.delMsg(p1)
    }
}
