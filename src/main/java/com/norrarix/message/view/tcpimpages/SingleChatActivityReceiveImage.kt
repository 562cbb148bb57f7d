/*
 * Receives an image path for a quoted message and sets it as both the quote's imgUrl and localUrl.
 * The quote is serialized to JSON into the received message's extendOne, that message is updated
 * in the database, and it is posted to the activity's handler with what set to 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.ddbeslibrary.utils.GsonUtil

class SingleChatActivityReceiveImage constructor(private val quoteMsg: Message, private val receiveMsg: Message, private val activity: SingleChatActivity) :(String) -> Unit {
    override fun invoke(p1: String) {
        quoteMsg.imgUrl = p1
        quoteMsg.localUrl = p1
        val json = GsonUtil.toJson(quoteMsg)
        receiveMsg.extendOne = json
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        // Message.obtain takes an android.os.Message from the platform's pool instead of
        // allocating a new one.
        val rmsg = android.os.Message.obtain()
        rmsg.what = 2
        rmsg.obj = receiveMsg
        activity.mHandler.sendMessage(rmsg)
    }
}
