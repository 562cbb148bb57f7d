/*
 * Copy callback from the long-press popup; it passes the chosen message and the activity to
 * copyRobotText.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.copyRobotText

/**
 * 长按项目
 * 复制时的回调
 */
internal class GroupChatActivityOnLongClickListener14(private val activity: GroupChatActivity):Function1<Message, Unit> {
    override fun invoke(it: Message) {
        copyRobotText(activity, it)
    }
}
