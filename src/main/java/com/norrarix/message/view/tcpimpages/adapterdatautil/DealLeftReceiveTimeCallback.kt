/*
 * Forwards an Int to the listener's onClickShowTime together with the bound message. Nothing
 * happens when the listener is null.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class DealLeftReceiveTimeCallback(private val listener: TcpSingleMessageAdapter.OnClickListener?, private val bean: Message): (Int) -> Unit {
    override fun invoke(it: Int) {
        listener?.onClickShowTime(bean, it)
    }
}
