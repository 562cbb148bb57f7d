/*
 * Routes clicks on the received record layout to the adapter's listeners and skips null ones. The
 * holder's adapterPosition is read when the click happens, not when the listener is built, so a
 * row that has moved reports its current position.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.multi_select.im_record.ImRecordView

class ReceiveImRecordClickListener(
    private val listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message,
    private val holder: TcpGroupMessageAdapter.IMMsgHolder,
    private val onlongClick: TcpGroupMessageAdapter.OnLongClickListenter?
) :
    ImRecordView.OnClickListener {
    override fun onItemClick() {
        listenerOnClick?.onClickItem(bean, holder.adapterPosition)
    }

    override fun onLongItemClick() {
        // Passes receiveRecordLayout and the fixed value 1 along with the position.
        onlongClick?.onLongClickListener(
            holder.adapterPosition, holder.receiveRecordLayout, 1
        )
    }

}
