/*
 * Logs the current finishedCount, then redraws the adapter item at the message's position in the
 * view model's msgList. When called from VideoUploadFailHandler, the logged count already includes
 * this failure.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import kotlin.jvm.internal.Ref

internal class VideoUploadFailRefresh(
    val finishedCount: Ref.IntRef,
    val activity: GroupChatActivity
) : Function1<Message?, Unit> {

    override fun invoke(message: Message?) {
        Logger.i("----验证视频---", "----第  ${finishedCount.element}  个文件---失败文件刷新--")
        val index = activity.viewModel.msgList.indexOf(message)
        activity.adapter.notifyItemChanged(index)
    }
}
