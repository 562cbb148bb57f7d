/*
 * Redraws a message's row, or shows the activity's block notice for its cmdId when canNotSendTag()
 * is false.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

/**
 * 查询消息列表得到下标值后进行刷新
 */
class RefreshMessageCallback(private val activity: SingleChatActivity) : ((Message) -> Unit) {
    override fun invoke(msg: Message) {
        // indexOf matches by equals and gives -1 when absent.
        val mIndex = activity.viewModel.msgList.indexOf(msg)
        if (!activity.canNotSendTag()) {
            msg?.let {
                activity.showBlackMsg(msg.cmdId)
            }
        } else {
            msg?.let {
                activity!!.adapter!!.notifyItemChanged(mIndex)
            }
        }
    }
}
