/*
 * Runs when one file download for a fetched message finishes: it writes the local path into the
 * message, or into the Message kept as JSON in extendOne, according to msgType, then saves the
 * message. Instances built with the same needNetCount, emitter and moreMsgList share them. Each
 * finish counts the shared counter down under a lock. Only the finish that reaches zero emits.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class DownloadedFileUpdateHandler(
    private val msg: Message,
    private val activity: GroupChatActivity,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<MutableList<Message>>,
    private val moreMsgList: MutableList<Message>
) : Function1<LoadFileResultBean, Unit> {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        when {
            msg.msgType == 3 -> {
                //下载成功
                msg.imgUrl = loadFileResultBean.localUrl
                msg.localUrl = loadFileResultBean.localUrl
            }
            // For type 23 the inner Message in extendOne is parsed and its path is set by the
            // inner type: 5 and 6 go into videoImagePath, and 3 goes into both image fields. It is
            // then written back. A null or other inner type leaves extendOne unchanged.
            msg.msgType == 23 -> {
                val message: Message? =
                    GsonUtil.getGson()
                        .fromJson(msg.extendOne, Message::class.java)
                if (message?.msgType == 5) {
                    message?.videoImagePath = loadFileResultBean.localUrl
                    msg.extendOne =
                        GsonUtil.toJson(message)
                } else if (message?.msgType == 6) {
                    message?.videoImagePath = loadFileResultBean.localUrl
                    msg.extendOne =
                        GsonUtil.toJson(message)
                } else if (message?.msgType == 3) {
                    message?.imgUrl = loadFileResultBean.localUrl
                    message?.localUrl = loadFileResultBean.localUrl
                    msg.extendOne =
                        GsonUtil.toJson(message)
                }
            }
            msg.msgType == 5 -> {
                //下载成功
                msg.videoImagePath = loadFileResultBean.localUrl
                // fileName becomes whatever getNameWithoutExtension returns for the downloaded
                // name, with .mp4 appended.
                val viewPic =
                    DealFileUtil.getNameWithoutExtension(loadFileResultBean.fileName)
                val videoName = "$viewPic.mp4"
                msg.fileName = videoName
            }
            (msg.msgType == 16) or (msg.msgType == 17) -> {
                activity.atQuoteResetValue(msg, loadFileResultBean)
            }
        }

        // Each callback saves before it counts down. So when the count reaches zero, every
        // callback that counted has already written its message.
        MessageDaoOpe.getInstance().insertMessage(
            activity,
            msg
        )
        // Only the callback that brings the count to zero emits (one count down at a time, as the
        // downloads answer on their own threads). It sends a copy of moreMsgList.
        val left = synchronized(needNetCount) { --needNetCount.element }
        // Example: with needNetCount at 3, the third finish gets 0 and emits. Any later call gets
        // a negative value and emits nothing.
        if (left == 0) {
            emitter.onNext(moreMsgList.toMutableList())
        }
    }

}
