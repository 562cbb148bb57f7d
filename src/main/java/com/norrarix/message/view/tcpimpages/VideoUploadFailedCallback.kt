/*
 * Handles one failed shot-file upload within a video batch. It adjusts the shared counters, marks
 * the video message with the same base name as failed and stores it on an IO thread, then updates
 * the chat list on the Android main thread.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Failure handler for one video upload. size and finishedCount are counters shared across the whole
 * batch, so every callback must get the same Ref objects.
 */
internal class VideoUploadFailedCallback(
    private val size: Ref.IntRef,
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity,
) : (File) -> Unit {

    override fun invoke(failShotFile: File) {
        Logger.i("----验证视频---", "----上传失败--")
        // size is lowered synchronously, but finishedCount only rises once the IO work starts, so
        // each logged count is its value at that moment.
        size.element--
        Observable.create<Message> { emitter ->
            finishedCount.element++
            Logger.i("----验证视频---", "----第  " + finishedCount.element + "  个文件---上传失败--")
            // The .mp4 name built from the shot file's base name must equal the message's
            // fileName. If no message matches, nothing is emitted and the UI step is skipped.
            val MyVideoMsg = activity.pageVideoMsgs.firstOrNull {
                it.fileName ==
                        DealFileUtil.getNameWithoutExtension(failShotFile.name) + ".mp4"
            }
            if (MyVideoMsg != null) {
                MyVideoMsg.longitude = 100.0
                MyVideoMsg.isSuccess = 0
                // These are the same field changes as in the compression-failure path, except
                // text, which is set to 2 here and to 1 there.
                MyVideoMsg.text = "2"
                //更新数据库
                if (!activity.canNotSendTag()) {
                    // When canNotSendTag() is false, saveBlackMsg gets sendTime + 1 here, and
                    // showBlackMsg later runs in place of the adapter row update.
                    activity.saveBlackMsg(MyVideoMsg.cmdId, MyVideoMsg.sendTime + 1)
                }
                MessageDaoOpe.getInstance().updateMessage(activity, MyVideoMsg)
                emitter.onNext(MyVideoMsg)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.i("----验证视频---", "----第  " + finishedCount.element + "  个文件---失败文件刷新--")
                    val position = activity.msgList.indexOf(it)
                    if (!activity.canNotSendTag()) {
                        activity.showBlackMsg(it.cmdId)
                    } else {
                        activity.adapter.notifyItemChanged(position)
                    }
                },
                {
                }
            )
    }
}
