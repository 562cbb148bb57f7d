/*
 * Same flow for a quoted image: the quoted message gets the URL in imgUrl and localUrl, is
 * serialized to JSON into the received message's extendOne, and the received message is saved and
 * posted to the handler with what code 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.ddbeslibrary.utils.GsonUtil

/**
 * 收到聊天消息之后的回调
 * 二者其一成功时的回复
 ***/
internal class GroupChatActivityReceiveImMsg12
    constructor(private val quoteMsg: Message
                ,private val receiveMsg: Message
                ,private val activity: GroupChatActivity):Function1<String,Unit> {
    override fun invoke(url: String) {
        quoteMsg.imgUrl = url
        quoteMsg.localUrl = url
        // The quote lives on the received message only as JSON, so it must be reserialized after
        // the URL change or extendOne keeps the old values.
        val extensionJson = GsonUtil.toJson(quoteMsg)
        receiveMsg.extendOne = extensionJson
        //更新后的消息入库
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        val message: android.os.Message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }
}
