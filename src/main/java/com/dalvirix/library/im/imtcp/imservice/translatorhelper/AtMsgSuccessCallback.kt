/*
 * Success handler for @ messages: reports true to the optional result callback, then posts the
 * message, possibly null, as a tcp_group_chat_receive event.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

//@消息监测
internal class AtMsgSuccessCallback(private val result:((Boolean)->Unit)?):(Message?)->Unit {
    override fun invoke(msg: Message?) {
        result?.invoke(true)
        EventBusUtils.sendEvent(EventBusEvent("tcp_group_chat_receive",msg))
    }
}
