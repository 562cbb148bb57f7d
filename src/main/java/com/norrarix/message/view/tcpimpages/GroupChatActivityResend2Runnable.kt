package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class GroupChatActivityResend2Runnable(private val groupChatActivity: GroupChatActivity,private val message:Message,private val position:Int,private val m:Message):Runnable {

    override fun run() {
        // Resends over the socket first, then refreshes row position using m.
        groupChatActivity.resendSocket(message,position)
        groupChatActivity.refreshSendSelf(m, position)
    }
}
