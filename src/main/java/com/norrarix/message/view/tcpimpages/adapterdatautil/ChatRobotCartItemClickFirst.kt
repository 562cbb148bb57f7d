/*
 * Forwards a click on a bot card item to the adapter's click listener with the bound message. The
 * clicked BotUIData is ignored.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter

class ChatRobotCartItemClickFirst(
    private val listenerOnClick: TcpGroupMessageAdapter.OnClickListener?,
    private val bean: Message,
    private val holder: TcpGroupMessageAdapter.IMMsgHolder
) : GroupBotCustomParseAdapter.MyItemClickListener {
    override fun setOnItemClick(item: BotUIData) {
        // The position is read when the click happens, not when the listener is built. A null
        // listener makes the click a no-op.
        listenerOnClick?.onClickItem(bean,holder.adapterPosition)
    }
}
