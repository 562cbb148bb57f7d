/*
 * Forwards an integer from a time-item callback, together with the bound message, to the
 * listener's onClickTimeItem. A null listener makes it do nothing.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class RightSendContentTimeHandler(
    private val listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        listenerOnClick?.onClickTimeItem(bean, p1)
    }
}
