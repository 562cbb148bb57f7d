/*
 * Success handler for a video download: it records the saved path on the message, posts a what=1
 * row refresh with the message's list index, persists the message, then starts playback.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean

/**
 * 下载成功后刷新该条消息并播放视频
 * @param msg Message
 */
class DownloadedFileCallback(
    private val msg: Message,
    private val activity: SingleChatActivity
    ) : (LoadFileResultBean) -> kotlin.Unit {

    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        msg.localUrl = loadFileResultBean.localUrl
        // This pins the stored percentage at 100 so the row shows completion; the same value is
        // then passed to playVideoWithPermission.
        msg.longitude = 100.0
        val message = android.os.Message.obtain()
        message.what = 1
        val bundle = Bundle()
        bundle.putInt("index", activity.msgList.indexOf(msg))
        message.data = bundle
        activity.mHandler.sendMessage(message)
        // The new localUrl and percentage are persisted after the refresh is queued, so the stored
        // record matches the redrawn row.
        MessageDaoOpe.getInstance().updateMessage(activity, msg)
        DealFileUtil.playVideoWithPermission(
            activity, loadFileResultBean.localUrl, msg.longitude
        )
    }
}
