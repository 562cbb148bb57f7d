/*
 * Forwards each received message to EventBus subscribers as a tcp_single_chat_receive event, the
 * same key SingleChatReceiver posts under.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object PanShareReceiver:(Message)->Unit {
    override fun invoke(p1: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_receive",p1))
    }
}
