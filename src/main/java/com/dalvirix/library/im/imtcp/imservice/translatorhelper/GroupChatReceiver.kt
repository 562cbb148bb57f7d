/*
 * Forwards each received group message to EventBus subscribers as a tcp_group_chat_receive event,
 * the same key AtMsgSuccessCallback uses.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

//群聊监测
internal object GroupChatReceiver:(Message)->Unit {
    override fun invoke(p1: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive",p1))
    }
}
