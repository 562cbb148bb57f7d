/*
 * Handles one failed upload in a batch whose counters are shared through Ref.IntRef. size drops at
 * once on the calling thread. On the IO scheduler, finishedCount then rises, and the page message
 * whose localUrl matches the file's absolute path is marked failed, saved and emitted. The emitted
 * message goes to VideoUploadFailRefresh on the main thread, and errors are ignored.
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

class FailedFileHandler(private val size: Ref.IntRef, private val finishedCount: Ref.IntRef, private val activity: GroupChatActivity) :
    (File) -> Unit {
    override fun invoke(failFile: File) {
        --size.element
        Observable.create<Message> { emitter ->
            Logger.i(
                "----验证上传---",
                "----第  ${++finishedCount.element}  个文件------上传失败--"
            )
            val msg = activity.pageImgMsgs.find {
                it.localUrl == failFile.absolutePath
            }
            msg?.longitude = 100.0
            msg?.isSuccess = 0//上传失败
            // If no page message matches the path, nothing is emitted and the refresh consumer is
            // not called for this file.
            msg?.let {
                MessageDaoOpe.getInstance().updateMessage(activity, it)
                emitter.onNext(msg)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(VideoUploadFailRefresh(finishedCount, activity)), Consumer(IgnoredErrorHandler))
    }
}
