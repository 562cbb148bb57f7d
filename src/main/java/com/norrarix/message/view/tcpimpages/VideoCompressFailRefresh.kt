/*
 * Redraws the adapter item at the position the given message holds in the view model's msgList.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class VideoCompressFailRefresh(
    val activity: GroupChatActivity
) : Function1<Message?, Unit> {

    override fun invoke(message: Message?) {
        val index = activity.viewModel.msgList.indexOf(message)
        activity.adapter.notifyItemChanged(index)
    }
}
