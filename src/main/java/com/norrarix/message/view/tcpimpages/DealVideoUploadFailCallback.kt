/*
 * Handles a failed video upload by lowering the shared pending count. Then, on an IO thread, it
 * marks the matching page message as finished but unsent, writes it to the database and passes it
 * to DealVideoRefreshFailCallback on the main thread. size and finishedCount are IntRefs shared
 * with the success callback, and each change locks on the ref object. When no page message matches
 * the file name nothing is emitted, so no row is refreshed.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.jvm.internal.Ref

internal class DealVideoUploadFailCallback(
    private val size: Ref.IntRef,
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity
) : (File) -> Unit {
    override fun invoke(failFile: File) {
        Logger.i("----验证视频---", "----上传失败--")
        synchronized(size) { size.element -= 1 }
        Observable.create<Message> {
            Logger.i(
                "----验证视频---",
                "----第  ${synchronized(finishedCount) { ++finishedCount.element }}  个文件---上传失败--"
            )
            val currMsg = activity.pageVideoMsgs.find { it.fileName == failFile.name }
            currMsg?.run {
                longitude = 100.00
                isSuccess = 0
                text = "2"
                if (!activity.canNotSendTag()) {
                    activity.saveBlackMsg(cmdId, sendTime + 1)
                }
                val messageDbOpe = MessageDaoOpe.getInstance()
                messageDbOpe.updateMessage(activity, this)

                it.onNext(this)
            }

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                DealVideoRefreshFailCallback(finishedCount, activity)(it)
            }, Consumer {
                // Errors from the database step are dropped.
                DealVideoFailIgnoreCallback(it)
            })

    }
}
