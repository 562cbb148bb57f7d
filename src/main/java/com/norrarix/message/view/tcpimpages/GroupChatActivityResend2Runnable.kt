package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class GroupChatActivityResend2Runnable(private val groupChatActivity: GroupChatActivity,private val message:Message,private val p:Int,private val m:Message):Runnable {

    override fun run() {
        // Resends over the socket first, then refreshes row p using m.
        groupChatActivity.resendSocket(message,p)
        groupChatActivity.refreshSendSelf(m, p)
    }
}
