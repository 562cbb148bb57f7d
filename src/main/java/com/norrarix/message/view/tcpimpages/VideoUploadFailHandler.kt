/*
 * Handles a failed snapshot or video upload. It decrements the shared size counter, then on an IO
 * thread raises finishedCount, finds the page video message matching the failed file, marks it
 * failed, persists it and emits it. VideoUploadFailRefresh redraws that item on the main thread,
 * and VideoUploadFailIgnore drops any error.
 */
package com.norrarix.message.view.tcpimpages

import io.reactivex.functions.Consumer
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

internal class VideoUploadFailHandler(
    val size: Ref.IntRef,
    val finishedCount: Ref.IntRef,
    val activity: GroupChatActivity
) : Function1<File, Unit> {

    override fun invoke(failShotFile: File) {
        Logger.i("----验证视频---", "----上传失败--")
        synchronized(size) { size.element-- }
        // Marks the video message belonging to the failed file as failed and refreshes its item
        Observable.create<Message> {
            // The logged number is finishedCount after the locked increment, so it reads 3 when
            // two files finished earlier.
            Logger.i("----验证视频---", "----第  ${synchronized(finishedCount) { ++finishedCount.element }}  个文件---上传失败--")
            activity.pageVideoMsgs.filter {
                // The failed file can be the snapshot, so its base name plus .mp4 is compared:
                // shot.jpg matches a message named shot.mp4.
                it.fileName == DealFileUtil.getNameWithoutExtension(failShotFile.name) + ".mp4"
            }.apply {
                if (this.isNotEmpty()) {
                    this[0].apply {
                        longitude = 100.0
                        isSuccess = 0
                        // These are the same fields as in the compression-failure path, except
                        // that text is "2" here rather than "1".
                        text = "2"
                        MessageDaoOpe.getInstance().updateMessage(activity, this)
                        it.onNext(this)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(VideoUploadFailRefresh(finishedCount,activity)), Consumer(VideoUploadFailIgnore))
    }
}
