/*
 * Handles a finished file load for a quoted message. It writes the loaded localUrl into the
 * quote's imgUrl and localUrl and stores the quote as JSON in the received message's extendOne. It
 * then saves that message and posts it to the activity's handler with what = 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import kotlin.jvm.internal.Lambda

internal class ReceiveImMsgResult4(
    private val quoteMsg: Message,
    private val receiveMsg: Message,
    private val activity: GroupChatActivity
) : Lambda<Unit>(1), (LoadFileResultBean) -> Unit {
    override fun invoke(result: LoadFileResultBean) {
        quoteMsg.imgUrl = result.localUrl
        quoteMsg.localUrl = result.localUrl

        // The JSON must be rebuilt after both fields change, or the saved extendOne would keep the
        // old paths.
        val quoteContent: String = GsonUtil.toJson(quoteMsg)
        receiveMsg.extendOne = quoteContent
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg) //更新数据库
        val message: android.os.Message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }
}
