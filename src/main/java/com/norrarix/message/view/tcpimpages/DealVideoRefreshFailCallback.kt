/*
 * Logs the finished count after an upload failure. Then, chosen by canNotSendTag, it either
 * redraws the failed message's row or passes its cmdId to showBlackMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message

import kotlin.jvm.internal.Ref

internal class DealVideoRefreshFailCallback(
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity
) : (Message) -> Unit {

    override fun invoke(msg: Message) {
        Logger.i(
            "----验证视频---",
            "----第  ${finishedCount.element}  个文件---失败文件刷新--"
        )
        // This is -1 when the message is absent from msgList.
        val index = activity.viewModel.msgList.indexOf(msg)


        if (activity.canNotSendTag()) {
            activity.adapter.notifyItemChanged(index)
        } else {
            activity.showBlackMsg(msg.cmdId)
        }


    }
}
