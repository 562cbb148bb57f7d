/*
 * Handles a failed upload by finding the image message shown for that local file, marking it
 * failed, saving it and refreshing the chat screen. The remaining and uploadCounter refs are
 * shared with other handlers, and each is changed only inside a synchronized block on itself. The
 * lookup and database update run on an io thread, and the screen refresh runs on the Android main
 * thread.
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

internal class UploadFailureHandler(
    private val remaining: Ref.IntRef,
    private val uploadCounter: Ref.IntRef,
    private val activity: SingleChatActivity
) : (File) -> Unit {
    override fun invoke(failFile: File) {
        // This runs at once, before the async work, so the remaining count drops even when no
        // matching message is found.
        synchronized(remaining) { remaining.element-- }
        Observable.create<Message> { e ->
            synchronized(uploadCounter) { uploadCounter.element++ }
            Logger.i(
                "----验证上传---",
                "----第  ${uploadCounter.element}  个文件---上传失败--"
            )
            // The match is by absolute local path. With no match nothing is emitted, so the
            // main-thread step never runs.
            val clickMsg = activity.pageImgMsgs.firstOrNull {
                it.localUrl == failFile.absolutePath
            }
            clickMsg?.let {
                it.setLongitude(100.0)
                it.isSuccess = 0
                // When canNotSendTag() is false, the failed message is also recorded through
                // saveBlackMsg, keyed by cmdId, with its sendTime plus one.
                if (!activity.canNotSendTag())
                    activity.saveBlackMsg(it.cmdId, it.sendTime + 1)
                MessageDaoOpe.getInstance().updateMessage(activity, it)
                e.onNext(it)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.i(
                        "----验证上传---",
                        "----第  ${uploadCounter.element}  个文件---失败文件刷新--"
                    )
                    val position = activity.msgList.indexOf(it)
                    // This is the same split as above: false shows the message through
                    // showBlackMsg, and true redraws only this row.
                    if (!activity.canNotSendTag())
                        activity.showBlackMsg(it.cmdId)
                    else
                        activity.adapter.notifyItemChanged(position)
                },
                {
                }
            )
    }
}
