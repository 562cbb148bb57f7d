/*
 * Stores video download progress as a percent in longitude and posts a what=1 row refresh when the
 * truncated percent is a multiple of ten.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message

class VideoProgressHandler(private val msg: Message, private val activity: GroupChatActivity) : (Long, Long) -> Unit {
    override fun invoke(down: Long, total: Long) {
        val progress = down.toDouble() / total * 100
        // 9.9 truncates to 9 and is skipped; 0 at the start and 100 at the end both post.
        if (progress.toInt() % 10 == 0) {
            msg.longitude = progress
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
