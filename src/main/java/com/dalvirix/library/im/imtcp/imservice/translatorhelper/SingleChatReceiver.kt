/*
 * Forwards each received single-chat message to EventBus subscribers as a tcp_single_chat_receive
 * event, with the message as its payload.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

//单聊监测
internal object SingleChatReceiver: (Message) -> Unit {
    override fun invoke(p1: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_single_chat_receive",p1))
    }
}
