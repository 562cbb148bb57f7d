/*
 * Posts each message to EventBus in an EventBusEvent tagged tcp_group_chat_receive, so subscribers
 * registered for that tag receive it.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object WorkShareGroupChatReceiver : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive", message))
    }
}
