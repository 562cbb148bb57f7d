/*
 * Handles a failed video compression: size is lowered at once, then on an IO thread finishedCount
 * is raised and the video message in pageVideoMsgs named after the failed file is flagged as
 * failed and saved, and on the main thread the chat screen is refreshed for that message.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Marks the matching video message as failed when compression fails. It shares the size and
 * finishedCount counters with VideoCompressCallback.
 */
class CompressFailCallback(private val size: Ref.IntRef, private val finishedCount: Ref.IntRef, private val chatActivity: SingleChatActivity): Function1<File, Unit> {
    override fun invoke(p1: File) {
        Logger.i(
            "----验证视频---",
            "----压缩失败--"
        )
        // Lowered on the calling thread, under size's own monitor, since the upload callbacks
        // change the same counter.
        synchronized(size) { size.element-- }
        val observable =
            Observable.create<Message> { emitter ->
                synchronized(finishedCount) { finishedCount.element++ }
                // A failed file clip.tmp matches the message with fileName clip.mp4; with no match
                // nothing is emitted and the UI is left alone.
                val firstOrNull =
                    chatActivity.pageVideoMsgs.firstOrNull { it.fileName == p1.nameWithoutExtension + ".mp4" }
                if (firstOrNull != null) {
                    firstOrNull.longitude = 100.0
                    firstOrNull.isSuccess = 0
                    firstOrNull.text = "1"

                    // The follow-up message is saved with the failed message's sendTime plus 1
                    // only while canNotSendTag() is false.
                    if (!chatActivity.canNotSendTag()) {
                        chatActivity.saveBlackMsg(
                                firstOrNull.cmdId,
                                firstOrNull.sendTime + 1
                        )
                    }

                    MessageDaoOpe.getInstance()
                        .updateMessage(chatActivity, firstOrNull)
                    emitter.onNext(firstOrNull)
                }
            }.subscribeOn(Schedulers.io())
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ msg ->
            chatActivity.viewModel.msgList.indexOf(msg).let { position ->
                if (!chatActivity.canNotSendTag()) {
                    chatActivity.showBlackMsg(
                            msg.cmdId
                    )
                } else {
                    chatActivity.adapter.notifyItemChanged(
                            position
                    )
                }
            }
        }, { errorItem: Throwable? -> })

    }

}
