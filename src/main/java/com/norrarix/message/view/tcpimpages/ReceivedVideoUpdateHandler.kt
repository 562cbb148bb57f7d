/*
 * Runs after an incoming video's download finishes. It stores the local path as videoImagePath,
 * updates the saved message, logs the calling thread's name and posts the message to the
 * activity's mHandler with what 2, the same code the image handler uses.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

internal class ReceivedVideoUpdateHandler(
    private val receiveMsg: Message,
    private val activity: GroupChatActivity
) : Function1<LoadFileResultBean, Unit> {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        receiveMsg.videoImagePath = loadFileResultBean.localUrl
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        Logger.i("---验证线程---", "---下载成功的线程---" + Thread.currentThread().name)
        val msg = android.os.Message.obtain()
        msg.what = 2
        msg.obj = receiveMsg
        activity.mHandler.sendMessage(msg)
    }
}
