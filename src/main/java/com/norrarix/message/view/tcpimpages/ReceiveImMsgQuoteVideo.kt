/*
 * Handles a finished download of a quoted video's preview image: it sets videoImagePath on the
 * quoted message, stores that message as JSON in the received message's extendOne, saves it, and
 * then posts the received message to mHandler with what = 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

class ReceiveImMsgQuoteVideo(
    private val quoteMsg: Message,
    private val receiveMsg: Message,
    private val activity: SingleChatActivity
) : (LoadFileResultBean) -> Unit {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        // Any exception while patching or saving is printed and swallowed, so the handler message
        // is still sent even when the update failed.
        try {
            quoteMsg.videoImagePath = loadFileResultBean.localUrl
            val content = GsonUtil.toJson(quoteMsg)
            receiveMsg.extendOne = content
            MessageDaoOpe.instance.updateMessage(activity, receiveMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val m = android.os.Message.obtain()
        m.what = 2
        m.obj = receiveMsg
        activity.mHandler.sendMessage(m)
    }
}
