/*
 * Progress callback for one compressed video upload. It finds the page video message with the same
 * file name, stores the percentage in it, and asks the activity's handler to redraw that row.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import android.os.Message
import java.io.File

class GroupChatActivityVideoProgress(private val groupChatActivity: GroupChatActivity,private val compressedVideoFile:File):Function2<Long,Long,Unit> {

    override fun invoke(writtenBytes: Long, totalBytes: Long) {
        val curr: Double = writtenBytes.toDouble()
        val total: Double = totalBytes.toDouble()

        for (m in groupChatActivity.pageVideoMsgs) {
            if (m.fileName == compressedVideoFile.name) {
                val longi = curr / total * 100
                // A refresh is posted only at whole tens, checked after truncation. For example,
                // 3,000 of 10,000 bytes gives 30.0 and posts, while 3,990 gives 39.9, which
                // truncates to 39 and does not post.
                if (longi.toInt() % 10 == 0) {
                    m.setLongitude(longi)// 进度
                    m.setText("2")
                    val index = groupChatActivity.viewModel.msgList.indexOf(m)

                    //通知刷新
                    val msg = Message.obtain()
                    msg.what = 1
                    val bundle = Bundle()
                    bundle.putInt("index", index)
                    msg.data = bundle
                    groupChatActivity.mHandler.sendMessage(msg)
                }
                break
            }
        }
    }
}
