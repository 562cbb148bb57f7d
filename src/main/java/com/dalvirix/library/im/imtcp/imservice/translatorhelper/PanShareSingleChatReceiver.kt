/*
 * Posts each message to EventBus as an EventBusEvent tagged tcp_single_chat_receive, the tag used
 * by the other single-chat receivers in this package.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object PanShareSingleChatReceiver : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        EventBusUtils.sendEvent(
            EventBusEvent(
                "tcp_single_chat_receive", message
            )
        )
    }
}
