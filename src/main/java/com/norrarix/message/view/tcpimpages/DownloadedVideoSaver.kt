/*
 * Handles a finished download for a received message: it stores the local path as the message's
 * videoImagePath, saves the message through MessageDaoOpe, logs the current thread's name, and
 * hands the message to the activity's mHandler with what set to 2, so the handler side can update
 * it.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

private class DownloadedVideoSaver constructor(
    private val receiveMsg: Message,
    private val activity: SingleChatActivity
) : (LoadFileResultBean) -> Unit {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        receiveMsg.videoImagePath = loadFileResultBean.localUrl
        MessageDaoOpe.getInstance().updateMessage(activity, receiveMsg)
        Logger.i(
            "---验证线程---",
            "---下载成功的线程---" + Thread.currentThread().name
        )
        val message = android.os.Message.obtain()
        message.what = 2
        message.obj = receiveMsg
        activity.mHandler.sendMessage(message)
    }
}
