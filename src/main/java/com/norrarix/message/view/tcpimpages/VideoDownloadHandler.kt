/*
 * Completes a video download for a message. It stores the local path, sets longitude to 100 and
 * asks the activity's handler to redraw that row. It then saves the message and starts playback of
 * the downloaded path.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

class VideoDownloadHandler(private val msg: Message, private val activity: GroupChatActivity) :
    (LoadFileResultBean) -> Unit {
    override fun invoke(fileResultBean: LoadFileResultBean) {
        msg.localUrl = fileResultBean.localUrl
        msg.longitude = 100.00
        val message = android.os.Message.obtain()
        message.what = 1
        val bundle = Bundle()
        bundle.putInt("index", activity.viewModel.msgList.indexOf(msg))
        message.data = bundle
        // Posted before the database write, so the row refresh does not wait on the save.
        activity.mHandler.sendMessage(message)
        try {
            MessageDaoOpe.getInstance()
                .updateMessage(activity, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DealFileUtil.playVideoWithPermission(
            activity,
            fileResultBean.localUrl,
            msg.longitude
        )
    }
}
