/*
 * When an image in a received message resolves to a URL, this stores the URL as both imgUrl and
 * localUrl, saves the message, and posts it to the activity's handler with what code 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe

/**
 * 收到聊天消息之后的回调
 * 二者其一成功时的回复
 ***/
internal class GroupChatActivityReceiveImMsg11(private val receiveMsg: Message,private val activity: GroupChatActivity):Function1<String,Unit> {
    override fun invoke(url: String) {
        receiveMsg.imgUrl = url
        receiveMsg.localUrl = url
        //更新后的消息入库
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        // Message.obtain takes a handler message from the shared pool rather than allocating a new
        // one.
        val message: android.os.Message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }
}
