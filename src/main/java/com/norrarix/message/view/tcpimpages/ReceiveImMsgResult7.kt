/*
 * Handles a finished file load for a quoted message by putting the loaded localUrl into the
 * quote's videoImagePath. The quote is stored as JSON in the received message's extendOne, and
 * that message is saved.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import kotlin.jvm.internal.Lambda

internal class ReceiveImMsgResult7(
    private val quoteMsg: Message,
    private val receiveMsg: Message,
    private val activity: GroupChatActivity
) : Lambda<Unit>(1), (LoadFileResultBean) -> Unit {

    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        try {
            quoteMsg.videoImagePath = loadFileResultBean.localUrl
            val quoteContent: String = GsonUtil.toJson(quoteMsg)
            receiveMsg.extendOne = quoteContent
            MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg) //更新数据库
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Message.obtain takes a message from Android's pool; what = 2 and obj = receiveMsg are
        // what the activity's handler receives.
        val message: android.os.Message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }
}
