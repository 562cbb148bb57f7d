/*
 * Forwards a time-item click to the optional adapter listener, together with the bound message and
 * the row position.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class LeftReceiveTimeClickCallback(
    private val listener: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A null listener turns the click into a no-op.
        listener?.onClickTimeItem(bean, position)
    }
}
