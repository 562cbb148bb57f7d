/*
 * Handles one file whose upload failed. It lowers the shared remaining count, then on an IO thread
 * finds the matching image message, marks it unsent, saves it and emits it. On the main thread it
 * then updates the activity's view of that message. The counters are Ref.IntRef objects that the
 * caller shares across callbacks.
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

internal class UploadFailFileHandler(
    private val size: Ref.IntRef,
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity,
) : (File) -> Unit {
    override fun invoke(failFile: File) {
        // size drops on the calling thread before any work is scheduled, while finishedCount rises
        // later on the IO thread.
        size.element--
        Observable.create<Message> { emitter ->

            finishedCount.element++
            Logger.i(
                "----验证上传---",
                "----第  ${finishedCount.element}  个文件---上传失败--"
            )
            // If no message has this absolute path as its localUrl, nothing is emitted and the
            // subscriber never runs.
            val message: Message? = activity.pageImgMsgs.find { item ->
                item.localUrl == failFile.absolutePath
            }

            if (message != null) {
                message.longitude = 100.0
                message.isSuccess = 0

                if (!activity.canNotSendTag()) {
                    // The time saved is sendTime plus one, so a send time of 5000 is stored as
                    // 5000 + 1 = 5001.
                    activity.saveBlackMsg(message.cmdId, message.sendTime + 1)
                }

                MessageDaoOpe.getInstance().updateMessage(activity, message)
                emitter.onNext(message)
            }

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { item ->
                    val message: Message = item

                    Logger.i(
                        "----验证上传---",
                        "----第  ${finishedCount.element}  个文件---失败文件刷新--"
                    )

                    val index = activity.viewModel.msgList.indexOf(message)

                    // This repeats the IO-side canNotSendTag check: when it is false, showBlackMsg
                    // runs; otherwise only this message's row is redrawn.
                    if (!activity.canNotSendTag()) {
                        activity.showBlackMsg(message.cmdId)
                    } else {
                        activity.adapter.notifyItemChanged(index)
                    }
                },
                {}
            )
    }
}
