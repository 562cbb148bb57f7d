/*
 * Asks the activity to load more messages from the bottom message's send time, passing -1 when it
 * is null.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class QueryMoreMsgHandler(private val activity: GroupChatActivity) : (Message?) -> Unit {
    override fun invoke(bottomMsg: Message?) {
        //去查询更多消息
        val sendTime = bottomMsg?.sendTime
        activity.queryMoreMsg(sendTime ?: -1L)
    }
}
