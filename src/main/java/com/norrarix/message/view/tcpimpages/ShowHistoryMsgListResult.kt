/*
 * Runs when one file load for a history message finishes. It patches the message's paths according
 * to msgType and inserts the message into the database. It then counts down a counter shared with
 * the other pending loads. Only the load that brings the counter to zero emits a mutable copy of
 * lastMsgList.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ShowHistoryMsgListResult(
    private val msg: Message,
    private val activity: GroupChatActivity,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<List<Message>>,
    private val lastMsgList: List<Message>
) : Lambda<Unit>(1), (LoadFileResultBean) -> Unit {
    override fun invoke(it: LoadFileResultBean) {
        // For type 3, localUrl goes into both imgUrl and localUrl. For type 5, it becomes
        // videoImagePath, and the file name takes the loaded name without its extension plus
        // ".mp4". Any other type is inserted unchanged.
        if (msg.msgType == 3) {
            msg.imgUrl = it.localUrl
            msg.localUrl = it.localUrl
        } else if (msg.msgType == 5) {
            msg.videoImagePath = it.localUrl
            msg.fileName = DealFileUtil.getNameWithoutExtension(it.fileName)+".mp4"
        } else if (msg.msgType == 23) {
            // Type 23 holds its quoted message as JSON in extendOne. Only a quote of type 5 gets
            // the new videoImagePath and is written back.
            val quoteMsg: Message? =
                GsonUtil.getGson().fromJson(
                    msg.extendOne,
                    Message::class.java
                )
            if (quoteMsg?.msgType == 5) { //表示引用的是视频消息
                quoteMsg?.videoImagePath = it.localUrl
                msg.extendOne = GsonUtil.toJson(quoteMsg)
            }
        } else if (msg.msgType == 16 || msg.msgType == 17) {
            activity.atQuoteResetValue(msg, it)
        }
        MessageDaoOpe.getInstance().insertMessage(activity, msg)
        // The decrement runs inside synchronized so that loads finishing at the same time cannot
        // lose a count. With 3 pending loads, the third one to finish sees 0 and emits.
        if (synchronized(needNetCount) { --needNetCount.element } == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        }
    }
}
