/*
 * Finishes a video download for one message. It records the local path, sets progress to 100,
 * posts a what = 1 row refresh, saves the message and then starts playback of the downloaded path.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

class VideoDownloadedCallback(
    private val msg: Message,
    private val activity: SingleChatActivity
) : ((LoadFileResultBean) -> Unit) {
    override fun invoke(it: LoadFileResultBean) {
        msg.localUrl = it.localUrl
        msg.longitude = 100.00
        val message = android.os.Message.obtain()
        message.what = 1
        val bundle = Bundle()
        bundle.putInt("index", activity.viewModel.msgList.indexOf(msg))
        message.data = bundle
        activity.mHandler.sendMessage(message)
        // A database exception here is not caught, so it escapes invoke and playback below does
        // not start.
        MessageDaoOpe.getInstance().updateMessage(activity, msg)
        DealFileUtil.playVideoWithPermission(activity, it.localUrl, msg.longitude)
    }
}
