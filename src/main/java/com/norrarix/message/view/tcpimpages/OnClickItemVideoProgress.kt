/*
 * Download progress callback that stores the percentage in the message's longitude and refreshes
 * its row at ten-percent marks.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message

class OnClickItemVideoProgress(
    private val msg: Message,
    private val activity: GroupChatActivity
) : (Long, Long) -> Unit {
    override fun invoke(progress: Long, total: Long) {
        val j: Double = progress.toDouble() / total * 100
        // For example, 512 of 1024 gives 50.0 and refreshes, while 55 of 100 gives 55.0 and does
        // not.
        if (j.toInt() % 10 == 0) {
            msg.longitude = j
            val messg = android.os.Message.obtain()
            messg.what = 1
            val bundle = Bundle()
            bundle.putInt("index", activity.msgList.indexOf(msg))
            messg.data = bundle
            Logger.i("----验证视频---", "----下载进度刷新--")
            activity.mHandler.sendMessage(messg)
        }
    }
}
