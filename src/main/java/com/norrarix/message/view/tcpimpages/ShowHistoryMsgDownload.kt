/*
 * Runs when one media download for a history message finishes. It puts the local path into the
 * fields that match msgType, inserts the message, and then counts down the shared needNetCount.
 * All callbacks of one batch share the counter, the emitter and lastMsgList. The call that brings
 * the count to zero emits a copy of the list. needNetCount has to start at the number of callbacks
 * that will run, or the list is emitted early or never.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

import io.reactivex.ObservableEmitter

import kotlin.jvm.internal.Ref

class ShowHistoryMsgDownload(
    private val msg: Message,
    private val activity: SingleChatActivity,
    private val needNetCount: Ref.IntRef,
    private val observableEmitter: ObservableEmitter<MutableList<Message>>,
    private val lastMsgList: List<Message>
) : (LoadFileResultBean) -> Unit {
    override fun invoke(it: LoadFileResultBean) {
        if (msg.msgType == 3) {
            msg.imgUrl = it.localUrl
            msg.localUrl = it.localUrl
        } else if (msg.msgType == 23) {
            // For type 23 the media belongs to a message embedded as JSON in extendOne. That
            // message is parsed, patched by its own type and written back: 5 and 6 set
            // videoImagePath, 3 sets both image URLs, and any other type leaves extendOne as it
            // was.
            val extendOneMessage =
                GsonUtil.gson.fromJson<Message>(msg.extendOne, Message::class.java)
            // Gson returns null for a null extendOne; then nothing is patched, but the message is
            // still inserted and counted.
            if (extendOneMessage != null) {
                if (extendOneMessage?.msgType == 5) {
                    extendOneMessage?.videoImagePath = it.localUrl
                    msg.extendOne = GsonUtil.toJson(extendOneMessage)
                } else if (extendOneMessage?.msgType == 6) {
                    extendOneMessage?.videoImagePath = it.localUrl
                    msg.extendOne = GsonUtil.toJson(extendOneMessage)
                } else if (extendOneMessage?.msgType == 3) {
                    extendOneMessage?.imgUrl = it.localUrl
                    extendOneMessage?.localUrl = it.localUrl
                    msg.extendOne = GsonUtil.toJson(extendOneMessage)
                }
            }
        } else {
            // Any other msgType is handled as video: the path becomes the preview image and the
            // name takes .mp4, so a result named clip.jpg gives clip.mp4.
            msg.videoImagePath = it.localUrl
            msg.fileName =
                DealFileUtil.getNameWithoutExtension(it.fileName)+".mp4"
        }
        // Each callback inserts before it counts down, so every message of the batch is saved
        // before the emitting call runs.
        MessageDaoOpe.instance.insertMessage(activity, msg)

        // Counts down after the insert; emission happens only when the count is exactly 0, so a
        // further call drops it below zero and emits nothing.
        // the downloads answer on their own threads: one count down at a time
        val left = synchronized(needNetCount) { --needNetCount.element }
        Logger.i("---验证首次加载--图片或者第一帧----", "--下载一次---成功-")
        // With needNetCount at 3, the three downloads get 2, 1 and 0 in turn, and only the third
        // emits.
        if (left == 0) {
            // toMutableList gives a new list, so later changes to lastMsgList do not change what
            // was emitted.
            observableEmitter.onNext(lastMsgList.toMutableList())
        }
    }
}
