/*
 * Posts each message it is invoked with to EventBus, tagged tcp_group_chat_receive, the same tag
 * the other group receivers use.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object PanShareGroupChatReceiver : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive", message))
    }

}
