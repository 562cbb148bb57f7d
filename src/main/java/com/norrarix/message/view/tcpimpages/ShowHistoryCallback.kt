/*
 * Loads chat history after a message lookup: it normally shows the list from the message's
 * sendTime, or -1 when the message is null; when historyType is 100, it shows the history list
 * only if historyMsg is set.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class ShowHistoryCallback(
    private val activity: SingleChatActivity
    ) : (Message?) -> kotlin.Unit {

    override fun invoke(message: Message?) {
        val time: Long = message?.sendTime ?: -1L
        if (activity.historyType != 100) {
            activity.showMsgList(time)
        } else {
            if (activity.historyMsg != null) {
                activity.showHistoryMsgList()
            }
        }
    }
}
