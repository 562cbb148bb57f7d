/*
 * Routes a bot item tap to the adapter listener's onClickItem for the captured message, ignoring
 * which item was tapped.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.message.view.tcpimpages.imadapter.TcpSingleMessageAdapter
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.BotUIData
import com.norrarix.message.view.tcpimpages.imadapter.chat_bot.GroupBotCustomParseAdapter

class ChatRobotCartItemClick5(
    private val listenerOnClick: TcpSingleMessageAdapter.OnClickListener?,
    private val bean: Message,
    private val holder: TcpSingleMessageAdapter.TcpIMMsgHolder
) : GroupBotCustomParseAdapter.MyItemClickListener {
    override fun setOnItemClick(item: BotUIData) {
        // adapterPosition comes from the holder when the tap happens, not when this object is
        // built; a null listener skips the call.
        listenerOnClick?.onClickItem(bean, holder.adapterPosition)
    }
}
