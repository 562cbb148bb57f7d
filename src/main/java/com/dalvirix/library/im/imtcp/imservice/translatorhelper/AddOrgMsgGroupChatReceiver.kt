/*
 * Callback that wraps each message in an EventBusEvent tagged tcp_group_chat_receive and posts it
 * through EventBusUtils to subscribers of that tag.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object AddOrgMsgGroupChatReceiver : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive", message))
    }
}
