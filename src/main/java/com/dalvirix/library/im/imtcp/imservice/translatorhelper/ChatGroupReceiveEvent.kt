/*
 * A two-argument callback that posts the given message to the event bus under the group chat
 * receive tag.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object ChatGroupReceiveEvent : Function2<Int, Message, Unit> {
    /**
     * The index is ignored; only the message is posted.
     */
    override fun invoke(index: Int, msg: Message) {
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive", msg))
    }
}
