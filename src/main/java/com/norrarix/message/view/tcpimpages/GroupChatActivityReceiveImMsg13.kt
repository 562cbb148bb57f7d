/*
 * For a quoted video, this stores the URL as the quote's videoImagePath, rewrites the received
 * message's extendOne JSON and saves it; errors from serialization or saving are only printed.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.ddbeslibrary.utils.GsonUtil

internal class GroupChatActivityReceiveImMsg13 constructor(private val quoteMsg: Message
                                                           ,private val receiveMsg: Message
                                                           ,private val activity: GroupChatActivity):Function1<String,Unit> {
    override fun invoke(url: String) {
        try {
            quoteMsg.videoImagePath = url
            val extensionJson = GsonUtil.toJson(quoteMsg)
            receiveMsg.extendOne = extensionJson
            MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The handler message with what code 2 is sent even when the block above threw, so the UI
        // still gets receiveMsg, possibly with extendOne unchanged or not saved.
        val message: android.os.Message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }
}
