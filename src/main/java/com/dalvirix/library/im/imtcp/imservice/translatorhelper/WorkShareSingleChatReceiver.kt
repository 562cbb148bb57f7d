/*
 * Posts each message to EventBus wrapped in an EventBusEvent tagged tcp_single_chat_receive, for
 * subscribers registered to that tag.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object WorkShareSingleChatReceiver : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_receive", message))
    }
}
