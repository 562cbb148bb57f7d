/*
 * Receives a path that becomes the quoted message's videoImagePath. The quote is serialized into
 * the received message's extendOne, and that message is updated in the database and then posted to
 * the activity's handler with what = 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.ddbeslibrary.utils.GsonUtil

class SingleChatActivityReceiveVideo constructor(private val quoteMsg: Message, private val receiveMsg: Message, private val activity: SingleChatActivity) :(String) -> Unit {
    override fun invoke(p1: String) {
        // Serializing and saving are wrapped so that an exception is only printed.
        try {
            quoteMsg.videoImagePath = p1
            val json = GsonUtil.toJson(quoteMsg)
            receiveMsg.extendOne = json
            MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This post sits outside the try, so the handler still receives the message when
        // serializing or updating throws.
        val rmsg = android.os.Message.obtain()
        rmsg.what = 2
        rmsg.obj = receiveMsg
        activity.mHandler.sendMessage(rmsg)
    }
}
