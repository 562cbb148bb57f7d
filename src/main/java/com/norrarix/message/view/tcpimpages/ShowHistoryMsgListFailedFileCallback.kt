/*
 * Handles a failed history-file download: it blanks the message's file fields, counts that
 * download as done, and emits the history list when none remain.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import io.reactivex.ObservableEmitter
import java.io.File
import kotlin.jvm.internal.Ref

internal class ShowHistoryMsgListFailedFileCallback(
    private val msg: Message,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<MutableList<Message>>,
    private val lastMsgList: List<Message>,
) :
    (File) -> Unit {
    override fun invoke(it: File) {
        if (msg.msgType == 3) {
            //图片
            msg.imgUrl = ""
            msg.localUrl = ""
        } else {
            //其他文件
            msg.videoImagePath = ""
            msg.fileName = ""
            msg.fileSize = 0
        }
        // the downloads answer on their own threads: one count down at a time
        val left = synchronized(needNetCount) { --needNetCount.element }
        // Success and failure callbacks share this counter, so only the one that reaches zero
        // emits; with two downloads pending, whichever finishes second emits.
        if (left == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        }
    }
}
