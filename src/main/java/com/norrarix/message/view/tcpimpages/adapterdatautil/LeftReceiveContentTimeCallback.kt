/*
 * Forwards a position to the listener's onClickTimeItem along with the message captured at
 * construction; a null listener makes it do nothing.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter

internal class LeftReceiveContentTimeCallback(
    private val listener: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        listener?.onClickTimeItem(bean, position)
    }
}
