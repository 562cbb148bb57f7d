/*
 * Long-press select entry. It marks the message as selected, redraws its row in the adapter and
 * asks the view model to update multi-select state.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

class SingleChatActivityOnLongClickSelect constructor(private val activity: SingleChatActivity) :(Message) -> Unit{
    override fun invoke(p1: Message) {
        val index = activity.adapter.dataList.indexOf(p1)
        p1.selected = true
        activity.adapter.notifyItemChanged(index)
        activity.viewModel.changeMultiMsg()
    }
}
