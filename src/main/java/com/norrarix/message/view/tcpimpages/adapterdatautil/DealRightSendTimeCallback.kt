/*
 * Passes an Int to the listener's onClickShowTime along with the bound message, and does nothing
 * when the listener is null.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class DealRightSendTimeCallback(private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?, private val bean: Message): (Int) -> Unit {
    override fun invoke(it: Int) {
        listenerOnClick?.onClickShowTime(bean, it)
    }
}
