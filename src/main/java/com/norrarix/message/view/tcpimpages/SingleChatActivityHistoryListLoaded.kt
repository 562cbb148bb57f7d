/*
 * Fills the chat list from loaded history and scrolls to historyMsg. The list is cleared on every
 * call, so a null or empty result leaves it empty and the adapter is not refreshed.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

private class SingleChatActivityHistoryListLoaded(private val activity: SingleChatActivity) : (MutableList<Message>?) -> Unit {
    override fun invoke(lastMsgList: MutableList<Message>?) {
        activity.viewModel.msgList.clear()
        if (lastMsgList != null) {
            if (lastMsgList.isNotEmpty()) {
                lastMsgList.reverse()
                activity.viewModel.msgList.addAll(lastMsgList)
                //下拉刷新
                activity.viewModel.msgList.add(activity.placeHolder)
                activity.refreshAdapter()
                //获取需要滚动的位置
                val matchedMsg =
                    activity.viewModel.msgList.firstOrNull { it.msgId == activity.historyMsg.msgId }
                // If no message has historyMsg's msgId, matchedMsg is null and index is -1, which
                // is still passed to mscrollTo.
                val index =
                    activity.viewModel.msgList.indexOf(matchedMsg)
                activity.mscrollTo(index)
            }
        }
    }

}
