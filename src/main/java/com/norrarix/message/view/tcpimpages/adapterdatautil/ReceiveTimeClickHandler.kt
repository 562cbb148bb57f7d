/*
 * Forwards a time tap and its position to the click listener, and does nothing if the message or
 * the listener is null.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter

internal class ReceiveTimeClickHandler(
    private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?,
    private val bean: Message?
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        bean?.let { listenerOnClick?.onClickShowTime(it, position) }
    }
}
