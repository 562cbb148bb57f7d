/*
 * Stores a downloaded path on a received message and updates its database row. It then posts the
 * message to activity.mHandler with what 2, so the screen is refreshed on the handler's thread
 * rather than the calling one.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe

//缓存视频到本地
internal class SingleChatActivityReceiveImMsgCallback(
    private val receiveMsg: Message,
    private val activity: SingleChatActivity
) : (String) -> Unit {
    override fun invoke(url: String) {
        receiveMsg.setVideoImagePath(url)
        //5.更新数据库
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        Logger.i(
            "---验证线程---",
            "---下载成功的线程---" + Thread.currentThread().name
        )
        //6.通知界面更新
        val message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }

}
