/*
 * Progress listener for one message's download: it turns bytes done over total into a percentage,
 * stores that in msg.longitude, and asks the activity's mHandler to redraw that message's row.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message

class DownloadProgressCallback(
    private val msg: Message,
    private val activity: SingleChatActivity
    ) : (Long, Long) -> kotlin.Unit {
    override fun invoke(downloaded: Long, total: Long) {
        val progress: Double = (downloaded.toDouble() / total.toDouble()) * 100
        // Only whole tens get through: 450 of 1000 gives 45 and is dropped, while 500 of 1000
        // gives 50 and posts.
        if (progress.toInt() % 10 == 0) {
            msg.longitude = progress
            val message = android.os.Message.obtain()
            message.what = 1
            val bundle = Bundle()
            bundle.putInt("index", activity.msgList.indexOf(msg))
            message.data = bundle
            Logger.i("----验证视频---", "----下载进度刷新--")
            activity.mHandler.sendMessage(message)
        }
    }
}
