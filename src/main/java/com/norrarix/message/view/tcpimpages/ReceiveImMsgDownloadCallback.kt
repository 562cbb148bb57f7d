/*
 * Runs when a received message's file finishes downloading: it stores the local path on the
 * message, saves the updated message, and posts it to the activity's handler with what set to 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe

internal class ReceiveImMsgDownloadCallback(
    private val receiveMsg: Message,
    private val activity: GroupChatActivity,
) : (String) -> Unit {
    override fun invoke(localUrl: String) {
        receiveMsg.videoImagePath = localUrl
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        Logger.i("---验证线程---", "---下载成功的线程---" + Thread.currentThread().name)
        // Message.obtain takes a message from Android's shared pool rather than allocating a new
        // one.
        val msg = android.os.Message.obtain()
        msg.what = 2
        msg.obj = receiveMsg
        activity.mHandler.sendMessage(msg)
    }
}
