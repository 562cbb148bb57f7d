/*
 * Two-argument callback that posts msg to EventBus under the tcp_group_chat_receive tag.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

internal object TransMsgGroupChatReceiver : Function2<Int, Message, Unit> {
    /**
     * The index is accepted to fit Function2 but never read, so every call posts msg the same way.
     */
    override fun invoke(index: Int, msg: Message) {
        EventBusUtils.sendEvent(
            EventBusEvent("tcp_group_chat_receive", msg)
        )
    }
}
