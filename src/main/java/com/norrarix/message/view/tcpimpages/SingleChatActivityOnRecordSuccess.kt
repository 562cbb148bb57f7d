/*
 * Runs on the main thread with the saved voice message. It updates the chat through onUpdateMsg
 * and logs the upload result. Under the same canNotSendTag check that blocked sending, it passes
 * the message's cmdId to showBlackMsg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean

class SingleChatActivityOnRecordSuccess constructor(private val activity: SingleChatActivity,private val bean: UpFileResultBean) :(Message) -> Unit {
    override fun invoke(p1: Message) {
        activity.onUpdateMsg(p1)
        Logger.i("---执行--发送语音----", "--成功后刷新页面-$bean")
        if (!activity.canNotSendTag()) {
            val cmdId = p1.cmdId
            activity.showBlackMsg(cmdId)
        }
    }
}
