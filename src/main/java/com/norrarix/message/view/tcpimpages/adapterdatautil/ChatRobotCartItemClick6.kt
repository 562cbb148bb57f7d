/*
 * Bridges a bot item tap to the adapter's click listener, passing the owning message and its
 * current row.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter

class ChatRobotCartItemClick6(
    private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?,
    private val bean: Message,
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder
) : GroupBotCustomParseAdapter.MyItemClickListener {
    override fun setOnItemClick(item: BotUIData) {
        // The tapped BotUIData is ignored; the holder supplies the row as it stands at click time.
        listenerOnClick?.onClickItem(bean, holder.adapterPosition)
    }
}
