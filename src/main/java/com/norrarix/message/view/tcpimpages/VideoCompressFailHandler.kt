/*
 * Handles a failed video compression. It decrements the shared size counter, then on an IO thread
 * finds the matching page video message, marks it failed, persists it and emits it. The emitted
 * message goes to VideoCompressFailRefresh on the main thread, and errors go to
 * VideoCompressFailIgnore. Each change to a shared Ref.IntRef counter is made while holding a lock
 * on that object.
 */
package com.norrarix.message.view.tcpimpages

import io.reactivex.functions.Consumer
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

internal class VideoCompressFailHandler(
    val size: Ref.IntRef,
    val finishedCount: Ref.IntRef,
    val activity: GroupChatActivity
) : Function1<File, Unit> {

    override fun invoke(localVideoFile: File) {
        Logger.i("----验证视频---", "----压缩失败--")
        synchronized(size) { size.element-- }

        // Marks the video message belonging to the local file as failed and refreshes its item
        Observable.create<Message> {
            synchronized(finishedCount) { ++finishedCount.element }
            activity.pageVideoMsgs.filter {
                // Only the base name is compared, so a local file clip.avi matches a message whose
                // fileName is clip.mp4.
                it.fileName == localVideoFile.nameWithoutExtension + ".mp4"
            }.apply {
                // Only the first match is updated; with none, nothing is emitted and no item
                // refreshes.
                if (this.isNotEmpty()) {
                    this[0].apply {
                        longitude = 100.0
                        isSuccess = 0
                        text = "1"
                        MessageDaoOpe.getInstance().updateMessage(activity, this)
                        it.onNext(this)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(VideoCompressFailRefresh(activity)), Consumer(VideoCompressFailIgnore))
    }
}
