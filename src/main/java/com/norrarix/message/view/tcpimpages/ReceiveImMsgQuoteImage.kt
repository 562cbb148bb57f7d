/*
 * Handles a finished download of the image inside a quoted message: it writes the local path into
 * the quoted message, stores that message as JSON in the received message's extendOne, saves the
 * received message and posts it to mHandler with what = 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

class ReceiveImMsgQuoteImage(
    private val quoteMsg:Message,
    private val receiveMsg: Message,
    private val activity: SingleChatActivity
) : (LoadFileResultBean) -> Unit {
    override fun invoke(result: LoadFileResultBean) {
        quoteMsg.imgUrl = result.localUrl
        quoteMsg.localUrl = result.localUrl
        // The new path reaches the saved record only through this JSON copy; changing quoteMsg
        // alone would not alter receiveMsg.
        val content = GsonUtil.toJson(quoteMsg)
        receiveMsg.extendOne = content
        MessageDaoOpe.instance.updateMessage(activity, receiveMsg)
        val m = android.os.Message.obtain()
        m.what = 2
        m.obj = receiveMsg
        activity.mHandler.sendMessage(m)
    }
}
