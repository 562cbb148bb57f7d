/*
 * Long-press quote entry. It stores the message in the activity's tempTextQuoteMsg field before
 * quoteMsg runs.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class SingleChatActivityOnLongClickQuote constructor(private val activity: SingleChatActivity) :(Message) -> Unit{
    override fun invoke(p1: Message) {
        val responseMsg = p1
        activity.tempTextQuoteMsg = responseMsg
        activity.quoteMsg(responseMsg)
    }
}
