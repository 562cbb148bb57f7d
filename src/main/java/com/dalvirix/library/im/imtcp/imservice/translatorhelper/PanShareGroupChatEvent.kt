/*
 * A single-argument callback that posts the given message to the event bus under the group chat
 * receive tag.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object PanShareGroupChatEvent : Function1<Message, Unit> {
    override fun invoke(it: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive", it))
    }
}
