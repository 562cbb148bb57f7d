/*
 * Once the quoted original's URL is known, this callback resets the received message's quote
 * content from that URL and saves the change to the database. It then posts the message to the
 * activity's handler with what set to 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager

internal class ReceiveImMsgQuoteCallback(
    private val receiveMsg: Message,
    private val activity: GroupChatActivity,
    ) : (String)->Unit{
    override fun invoke(orgMsgUrl: String) {
        ChatQuoteTypeContentManager.atQuoteResetValueByUrl(receiveMsg , orgMsgUrl)
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)

        val msg = android.os.Message.obtain()
        msg.what = 2
        msg.obj = receiveMsg
        activity.mHandler.sendMessage(msg)
    }
}
