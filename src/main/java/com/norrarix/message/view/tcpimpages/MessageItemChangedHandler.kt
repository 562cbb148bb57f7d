/*
 * Redraws the adapter row of a message found in the view model's list; a null message is ignored.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class MessageItemChangedHandler(private val activity: GroupChatActivity) : (Message?) -> Unit {
    override fun invoke(chatMessage: Message?) {
        val position: Int = activity.viewModel.msgList.indexOf(chatMessage)
        chatMessage?.let {
            activity.adapter.notifyItemChanged(position)
        }
    }
}
