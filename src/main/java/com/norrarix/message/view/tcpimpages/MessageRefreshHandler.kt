/*
 * Puts the updated message into the view model list at the position of the page message with the
 * same localUrl, then redraws that row. Nothing happens if there is no match or newMsg is null.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class MessageRefreshHandler(private val activity: GroupChatActivity) : (Message?) -> Unit {
    override fun invoke(newMsg: Message?) {
        val msg = activity.pageImgMsgs.find { t ->
            t.localUrl == newMsg?.localUrl
        }
        msg?.let {
            val currentPosition = activity.viewModel.msgList.indexOf(msg)
            newMsg?.let {
                activity.viewModel.msgList[currentPosition] = newMsg
                activity.adapter.notifyItemChanged(currentPosition)
            }
        }
    }
}
