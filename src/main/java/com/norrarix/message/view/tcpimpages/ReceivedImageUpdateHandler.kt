/*
 * Runs after an incoming image finishes downloading. It stores the local path in both image
 * fields, updates the saved message and posts it to the activity's mHandler with what 2.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class ReceivedImageUpdateHandler(
    private val receiveMsg: Message,
    private val activity: GroupChatActivity
) : Function1<LoadFileResultBean, Unit> {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        receiveMsg.imgUrl = loadFileResultBean.localUrl
        receiveMsg.localUrl = loadFileResultBean.localUrl
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        val msg = android.os.Message.obtain()
        msg.what = 2
        msg.obj = receiveMsg
        activity.mHandler.sendMessage(msg)
    }
}
