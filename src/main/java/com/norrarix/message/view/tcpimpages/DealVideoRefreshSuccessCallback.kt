/*
 * Swaps the on-screen placeholder, found in pageVideoMsgs by file name, for the stored message
 * inside msgList. When canNotSendTag is true it also redraws the row and calls refreshSendSelf;
 * otherwise it calls showBlackMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message

import kotlin.jvm.internal.Ref

internal class DealVideoRefreshSuccessCallback(
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity
) : (Message) -> Unit {

    override fun invoke(msg: Message) {
        Logger.i(
            "----验证视频---",
            "----第  ${finishedCount.element}  个文件---刷新成功--"
        )
        val currMsg = activity.pageVideoMsgs.find { it.fileName == msg.fileName }
        currMsg?.run {
            val index = activity.viewModel.msgList.indexOf(this)

            if (activity.canNotSendTag()) {
                activity.viewModel.msgList[index] = msg
                activity.adapter.notifyItemChanged(index)
                activity.refreshSendSelf(msg, index)
            } else {
                // Both branches replace the entry, but only the other one notifies the adapter.
                activity.viewModel.msgList[index] = msg
                activity.showBlackMsg(msg.cmdId)
            }

        }
    }
}
