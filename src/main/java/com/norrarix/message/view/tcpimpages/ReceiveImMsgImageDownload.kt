/*
 * Handles a finished image download for a received message: it copies the local path into both
 * imgUrl and localUrl, saves the message through MessageDaoOpe, then posts it to the activity's
 * mHandler with what = 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

class ReceiveImMsgImageDownload(
    private val receiveMsg: Message,
    private val activity: SingleChatActivity
) : (LoadFileResultBean) -> Unit {
    override fun invoke(result: LoadFileResultBean) {
        receiveMsg.imgUrl = result.localUrl
        receiveMsg.localUrl = result.localUrl
        Logger.i(
            "--验证转发-",
            "--接收到图片下载后的localURL====" + result.localUrl
        )
        // Saving comes before posting, so the record already holds the local path when the handler
        // message is queued.
        MessageDaoOpe.instance.updateMessage(activity, receiveMsg)
        val m = android.os.Message.obtain()
        m.what = 2
        m.obj = receiveMsg
        activity.mHandler.sendMessage(m)
    }
}
