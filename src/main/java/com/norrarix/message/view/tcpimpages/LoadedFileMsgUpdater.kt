/*
 * Called once per finished file download while a batch of messages is prepared. It writes the
 * local path into the field that fits the message's type, inserts the message, and decrements a
 * counter shared by the whole batch. Only the callback that brings the counter to exactly zero
 * emits, as a new list copied from moreMsgList, so the counter must start at the number of pending
 * downloads.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

private class LoadedFileMsgUpdater constructor(
    private val msg: Message,
    private val activity: SingleChatActivity,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<List<Message>>,
    private val moreMsgList: List<Message>
) : (LoadFileResultBean) -> Unit {
    override fun invoke(it: LoadFileResultBean) {
        if (msg.msgType == 3) {
            msg.imgUrl = it.localUrl
            msg.localUrl = it.localUrl
        } else if (msg.msgType == 23) {
            // The nested message is parsed, patched and written back only for inner types 5, 6 and
            // 3; a null parse or any other inner type leaves extendOne unchanged.
            val msgString = msg.extendOne
            val message: Message? =
                GsonUtil.getGson().fromJson(msgString, Message::class.java);
            if (message != null && message.msgType == 5) {
                message?.videoImagePath = it.localUrl
                msg.extendOne = GsonUtil.toJson(message)
            } else if (message != null && message.msgType == 6) {
                message?.videoImagePath = it.localUrl
                msg.extendOne = GsonUtil.toJson(message)
            } else if (message != null && message.msgType == 3) {
                message?.imgUrl = it.localUrl
                message?.localUrl = it.localUrl
                msg.extendOne = GsonUtil.toJson(message)
            }
        } else {
            msg.videoImagePath = it.localUrl
            msg.fileName = DealFileUtil.getNameWithoutExtension(it.fileName) + ".mp4"
        }

        //更新消息列表中的Msg(加载成功后插入在数据)
        MessageDaoOpe.getInstance().insertMessage(activity, msg);
        needNetCount.element -= 1
        if (needNetCount.element == 0) {
            //更新UI并返回界面
            emitter.onNext(moreMsgList.toMutableList())
        }
    }
}
