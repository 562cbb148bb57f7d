/*
 * Handles a successful download for one history message. It writes the local path into the fields
 * that the message's type uses and inserts the message into the database. It then decrements the
 * counter it shares with the failure callback and emits the full list once every pending download
 * has answered.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class ShowHistoryMsgListFileCallback(
    private val msg: Message,
    private val activity: GroupChatActivity,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<MutableList<Message>>,
    private val lastMsgList: List<Message>,
) :
    (LoadFileResultBean) -> Unit {
    override fun invoke(it: LoadFileResultBean) {
        if (msg.msgType == 3) {
            msg.imgUrl = it.localUrl
            msg.localUrl = it.localUrl
        }  else if (msg.msgType == 5) {
            msg.videoImagePath = it.localUrl
            msg.fileName = "${DealFileUtil.getNameWithoutExtension(it.fileName)}.mp4"
        } else if (msg.msgType == 23) {
            // For this type, extendOne holds another message as JSON. Only a quoted message of
            // type 5 gets the local path, and the message is re-serialised so that the change is
            // kept.
            val quotedMsg = GsonUtil.gson.fromJson(msg.extendOne, Message::class.java)
            if (quotedMsg != null && quotedMsg.msgType == 5) {
                quotedMsg.videoImagePath = it.localUrl
                msg.extendOne = GsonUtil.toJson(quotedMsg)
            }
        }else if (msg.msgType == 16 || msg.msgType == 17 ) {
            ChatQuoteTypeContentManager.atQuoteResetValue(msg, it)
        }
        // Types that match no branch are still inserted, unchanged.
        MessageDaoOpe.getInstance().insertMessage(activity, msg)
        // the downloads answer on their own threads: one count down at a time
        val left = synchronized(needNetCount) { --needNetCount.element }
        if (left == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        }
    }
}
