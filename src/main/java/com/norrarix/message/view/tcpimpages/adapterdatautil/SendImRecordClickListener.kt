/*
 * Forwards clicks on the sent record layout to the adapter's listeners and skips null ones.
 * holder.adapterPosition is read at click time, so a row that has moved reports its current
 * position.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.multi_select.im_record.ImRecordView

class SendImRecordClickListener(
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
        // Works like the received variant but passes sendRecordLayout, with 1 as the third
        // argument.
        onlongClick?.onLongClickListener(
            holder.adapterPosition, holder.sendRecordLayout, 1
        )
    }

}
