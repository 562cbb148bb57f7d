/*
 * The "more" callback from the long-press popup marks the message selected, redraws its row and
 * switches the view model into multi-select.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 长按项目
 * 更多回调
 */
internal class GroupChatActivityOnLongClickListener12(private val activity: GroupChatActivity):Function1<Message, Unit> {
    override fun invoke(msg: Message) {
        val position = activity.adapter.dataList.indexOf(msg)
        msg.selected = true
        activity.adapter.notifyItemChanged(position)
        activity.viewModel.changeMultiMsg()
    }
}
