/*
 * Forwards a show-time click for the captured message, together with the caller's int value, to
 * the adapter listener; it does nothing if no listener is set.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class SendContentTimeClick(
    private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?,
    private val bean: Message
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        listenerOnClick?.onClickShowTime(bean, value)
    }
}
