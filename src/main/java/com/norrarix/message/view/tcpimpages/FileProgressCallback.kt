/*
 * Tracks download progress by storing the percentage in the message's longitude. It posts a what =
 * 1 row refresh to the activity's handler only when the whole-number percentage is a multiple of
 * ten.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message

class FileProgressCallback(private val msg: Message, private val activity: SingleChatActivity) :
    ((Long, Long) -> Unit) {
    override fun invoke(current: Long, total: Long) {
        val value: Double = current.toDouble() / total * 100
        // For example, 512/1024 gives 50.0 and refreshes, while 384/1024 gives 37.5, truncates to
        // 37 and is skipped.
        if (value.toInt() % 10 == 0) {
            msg.longitude = value
            val message = android.os.Message.obtain()
            message.what = 1
            val bundle = Bundle()
            bundle.putInt("index", activity.viewModel.msgList.indexOf(msg))
            message.data = bundle
            Logger.i("----验证视频---", "----下载进度刷新--")
            activity.mHandler.sendMessage(message)
        }
    }
}
