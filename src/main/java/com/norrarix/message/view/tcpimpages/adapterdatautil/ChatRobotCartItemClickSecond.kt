/*
 * Passes a bot card item click to the adapter's onClickItem with the bound message. The item
 * argument is never used.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter

class ChatRobotCartItemClickSecond(
    private val listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message,
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : GroupBotCustomParseAdapter.MyItemClickListener {
    override fun setOnItemClick(item: BotUIData) {
        // adapterPosition is looked up at click time, so it follows the holder's current row.
        // Nothing happens when the listener is null.
        listenerOnClick?.onClickItem(bean,holder.adapterPosition)
    }
}
