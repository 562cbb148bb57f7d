/*
 * Handles one failed history-media download by blanking the message's media fields and counting
 * down needNetCount, which the success handler shares. Only the call that takes the count to
 * exactly zero emits lastMsgList.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import io.reactivex.ObservableEmitter
import java.io.File
import kotlin.jvm.internal.Ref

private class SingleChatActivityHistoryDownloadFailed(
    private val msg: Message,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<List<Message>>,
    private val lastMsgList: List<Message>
) : (File) -> Unit {
    override fun invoke(it: File) {
        if (msg.msgType == 3) {
            msg.imgUrl = ""
            msg.setLocalUrl("")
        } else {
            msg.setVideoImagePath("")
            msg.fileName = ""
            msg.fileSize = 0
        }
        // the downloads answer on their own threads: one count down at a time
        val left = synchronized(needNetCount) { --needNetCount.element }
        Logger.i(
            "---验证首次加载--图片或者第一帧----",
            "--下载一次---失败-"
        )
        // With three downloads the count goes 3, 2, 1, 0, and only the last answer emits, whether
        // it succeeded or failed.
        if (left == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        }
    }

}
