/*
 * Handles one finished media download while the message list is loading. It stores the local path
 * on the message according to msgType, inserts the message through MessageDaoOpe, and then lowers
 * the needNetCount shared by the batch. Only the call that leaves the count at zero passes a fresh
 * copy of lastMsgList to the emitter. This makes the emitter wait until every download of the
 * batch has finished.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

import io.reactivex.ObservableEmitter

import kotlin.jvm.internal.Ref

class ShowMsgListDownload(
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
            val extendOneMessage =
                GsonUtil.gson.fromJson<Message>(msg.extendOne, Message::class.java)
            // A null parse result, for example from a null extendOne, skips the patch but does not
            // skip the insert or the count down.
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
            // Every type other than 3 and 23 lands here: the path becomes the video's preview
            // image, and the file name is the result name with its extension replaced by .mp4.
            msg.videoImagePath = it.localUrl
            msg.fileName = DealFileUtil.getNameWithoutExtension(it.fileName)+".mp4"
        }
        // The insert happens before the decrement, so all messages are stored by the time the zero
        // count triggers emission.
        MessageDaoOpe.instance.insertMessage(activity, msg)

        // Decremented after the insert; only the call that brings it to exactly 0 emits, and later
        // calls emit nothing.
        // the downloads answer on their own threads: one count down at a time
        val left = synchronized(needNetCount) { --needNetCount.element }

        // Example: with a count of 2, the first download gets 1 and emits nothing, and the second
        // gets 0 and emits.
        if (left == 0) {
            observableEmitter.onNext(lastMsgList.toMutableList())
        }
    }
}
