/*
 * Adapts the copy entry of the long-press menu to a Message callback by passing the message and
 * activity to copyRobotText.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.copyRobotText

class SingleChatActivityOnLongClickCopy constructor(private val activity: SingleChatActivity) :(Message) -> Unit {
    override fun invoke(p1: Message) {
        copyRobotText(activity,p1)
    }
}
