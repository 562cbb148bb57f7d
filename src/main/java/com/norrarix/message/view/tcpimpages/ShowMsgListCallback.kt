/*
 * Shows messages after a lookup. When historyType is not 100, it loads from the found message's
 * sendTime, or from -1 when the message is null; otherwise it shows history only if historyMsg is
 * set.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class ShowMsgListCallback(private val activity: SingleChatActivity) :
    ((Message?) -> Unit) {
    override fun invoke(it: Message?) {
        val messageSeqId: Long = it?.sendTime ?: -1
        if (activity.historyType != 100) {
            activity.showMsgList(messageSeqId);
        } else {
            activity.historyMsg?.let {
                activity.showHistoryMsgList()
            }
        }
    }
}
