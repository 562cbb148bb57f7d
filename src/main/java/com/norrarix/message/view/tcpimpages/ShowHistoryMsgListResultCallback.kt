/*
 * Fills the activity's list with loaded history: it clears the list and, when messages came back,
 * reverses them, appends the placeholder, refreshes the adapter and scrolls to historyMsg's
 * message.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class ShowHistoryMsgListResultCallback(private val activity: GroupChatActivity
) :
    (MutableList<Message>?) -> Unit {
    override fun invoke(it: MutableList<Message>?) {
        activity.viewModel.msgList.clear()
        if (!it.isNullOrEmpty()) {
            it.reverse()
            activity.viewModel.msgList.addAll(it)
            activity.viewModel.msgList.add(activity.placeHolder)
            activity.refreshAdapter()
            val matchedMsg = activity.viewModel.msgList.firstOrNull {
                it.msgId == activity.historyMsg.msgId
            }
            // If no message matches, matchedMsg is null and indexOf gives -1, which is passed to
            // mscrollTo unchanged.
            val index = activity.viewModel.msgList.indexOf(matchedMsg)
            activity.mscrollTo(index)
        }
    }
}
