/*
 * Forwards clicks on a received record view to the adapter's listeners. It reads the holder's
 * adapter position at click time, not at bind time.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter
import com.norrarix.message.view.tcpimpages.multi_select.im_record.ImRecordView

class ReceiveRecordClickListener(
    private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?,
    private val bean: Message?,
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder,
    private val longClickListenter: TcpSingleMessageAdapter.OnLongClickListenter?
) : ImRecordView.OnClickListener {
    override fun onItemClick() {
        // A null message skips the click callback, and a null listener does nothing.
        bean?.let { listenerOnClick?.onClickItem(it, holder.adapterPosition) }
    }

    override fun onLongItemClick() {
        // Passes the position, the received record layout and the constant 1 to the long-click
        // listener.
        longClickListenter?.onLongClickListener(
            holder.adapterPosition,
            holder.receiveRecordLayout,
            1
        )
    }
}
