/*
 * Swaps a sent image message into the visible list on the main thread. It matches against
 * activity.pageImgMsgs by local URL, so only the first entry with that URL is replaced. Nothing
 * happens if the message is missing from pageImgMsgs or from msgList.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import kotlin.jvm.internal.Ref

internal class SingleChatActivityUploadSuccess(
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity
) : (Message) -> Unit {
    override fun invoke(imMsg: Message) {
        Logger.i(
            "----验证上传---",
            "----第  " + finishedCount.element + "  个文件---刷新成功--"
        )
        //覆盖
        val matchedMsg =
            activity.pageImgMsgs.firstOrNull { it.getLocalUrl() == imMsg.getLocalUrl() }
        if (matchedMsg != null) {
            val index = activity.viewModel.msgList.indexOf(matchedMsg)
            if (index < 0) return
            // When canNotSendTag() is false, showBlackMsg receives the cmdId instead of the row
            // being refreshed.
            if (!activity.canNotSendTag()) {
                activity.viewModel.msgList.set( index,imMsg)
                val cmdId = imMsg.cmdId
                activity.showBlackMsg(cmdId)
            } else {
                activity.viewModel.msgList.set( index,imMsg)
                activity.adapter.notifyItemChanged(index)
                activity.refreshSendSelf(imMsg, index)
            }
        }
    }

}
