/*
 * Success callback for a video download. It stores the downloaded local path on the message, marks
 * its progress finished, asks the activity handler to refresh the row, saves the message and
 * starts playback.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

class OnClickItemPlayVideo(
    private val msg: Message,
    private val activity: GroupChatActivity
) : (LoadFileResultBean) -> Unit {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        msg.localUrl = loadFileResultBean.localUrl
        msg.longitude = 100.0
        val messg = android.os.Message.obtain()
        messg.what = 1
        val bundle = Bundle()
        bundle.putInt("index", activity.msgList.indexOf(msg))
        messg.data = bundle
        activity.mHandler.sendMessage(messg)
        // Save errors are only printed, so playback still starts.
        try {
            MessageDaoOpe.getInstance().updateMessage(activity, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Playback uses the result's path, the same value just stored in msg.localUrl.
        DealFileUtil.playVideoWithPermission(activity, loadFileResultBean.localUrl, msg.longitude)
    }
}
