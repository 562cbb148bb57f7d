/*
 * Handles one failed video compression in a batch. It updates the shared counters, marks the
 * matching video message as failed and stores it on an IO thread, then refreshes the chat list on
 * the Android main thread.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Failure handler for one video compression. It shares size and finishedCount with the upload callbacks
 * of the same batch.
 */
internal class VideoCompressFailedCallback(
    private val size: Ref.IntRef,
    private val finishedCount: Ref.IntRef,
    private val activity: SingleChatActivity,
) : (File) -> Unit {

    override fun invoke(localVideoFile: File) {
        Logger.i("----验证视频---", "----压缩失败--")
        // size drops at once on the calling thread, while finishedCount rises later inside the IO
        // work.
        size.element--
        //压缩失败时，将对应的视频消息标记为失败并刷新
        Observable.create<Message> { emitter ->
            finishedCount.element++
            val MyVideoMsg = activity.pageVideoMsgs.firstOrNull {
                it.fileName ==
                        localVideoFile.nameWithoutExtension + ".mp4"
            }
            if (MyVideoMsg != null) {
                MyVideoMsg.longitude = 100.0
                MyVideoMsg.isSuccess = 0
                MyVideoMsg.text = "1"
                //更新数据库
                if (!activity.canNotSendTag()) {
                    // saveBlackMsg gets a time one past the message's own, so sendTime 1000 gives
                    // 1001.
                    activity.saveBlackMsg(MyVideoMsg.cmdId, MyVideoMsg.sendTime + 1)
                }
                MessageDaoOpe.getInstance().updateMessage(activity, MyVideoMsg)
                emitter.onNext(MyVideoMsg)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val position = activity.msgList.indexOf(it)
                    // When canNotSendTag() is false, only showBlackMsg runs. Otherwise the adapter
                    // is told that the row at the message's msgList index changed.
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
