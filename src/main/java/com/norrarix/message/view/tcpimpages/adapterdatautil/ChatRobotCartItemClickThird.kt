/*
 * Passes a bot card item click to the adapter's listener with the bound message and the holder's
 * position. BotUIData is dropped.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter

class ChatRobotCartItemClickThird(
    private val listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message,
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : GroupBotCustomParseAdapter.MyItemClickListener {
    override fun setOnItemClick(item: BotUIData) {
        // The position is read at click time rather than captured at construction. A null listener
        // leaves the click unhandled.
        listenerOnClick?.onClickItem(bean,holder.adapterPosition)
    }
}
