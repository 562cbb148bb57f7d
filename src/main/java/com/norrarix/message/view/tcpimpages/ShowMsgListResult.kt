package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ShowMsgListResult(
    private val msg: Message,
    private val activity: GroupChatActivity,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<List<Message>>,
    private val lastMsgList: List<Message>
) : Lambda<Unit>(1), (LoadFileResultBean) -> Unit {
    /**
     * Each finished load fills msg by msgType, inserts it, then counts down.
     */
    override fun invoke(it: LoadFileResultBean) {
        if (msg.msgType == 3) {
            msg.imgUrl = it.localUrl
            msg.localUrl = it.localUrl
        } else if (msg.msgType == 5) {
            msg.videoImagePath = it.localUrl
            // The stored name always ends in .mp4.
            msg.fileName = DealFileUtil.getNameWithoutExtension(it.fileName)+".mp4"
        } else if (msg.msgType == 23) {
            activity.quoteResetValue(msg, it)
        } else if (msg.msgType == 16 || msg.msgType == 17) {
            activity.atQuoteResetValue(msg, it)
        }
        MessageDaoOpe.getInstance().insertMessage(activity, msg)
        // needNetCount is shared by all pending loads, which answer on their own threads: one count
        // down at a time; only the one that reaches zero emits a mutable copy of lastMsgList.
        val left = synchronized(needNetCount) { --needNetCount.element }
        if (left == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        }
    }
}
