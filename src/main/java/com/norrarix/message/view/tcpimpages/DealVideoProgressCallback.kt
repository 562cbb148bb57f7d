/*
 * Turns upload byte counts for one compressed video into a percentage on the matching page
 * message, then asks the activity's handler to redraw that row. The message is matched by file
 * name, and when nothing matches nothing happens.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle

import java.io.File

internal class DealVideoProgressCallback(
    private val activity: SingleChatActivity,
    private val compressedVideoFile: File
) : (Long, Long) -> Unit {

    override fun invoke(current: Long, all: Long) {
        val currentD = current.toDouble()
        val allD = all.toDouble()
        val currMsg = activity.pageVideoMsgs.find { it.fileName == compressedVideoFile.name }
        currMsg?.run {

            // For example, 40 of 100 gives 40.0 and passes, while 35 gives 35 and returns.
            // Truncation lets 40.9 pass as well.
            var ing = (currentD / allD) * 100
            // only refresh on whole 10% steps
            if (ing.toInt() % 10 != 0) {
                return@run
            }

            longitude = ing

            text = "2"
            // indexOf yields -1 when the message is not in msgList.
            val index = activity.viewModel.msgList.indexOf(this)
            val message = android.os.Message.obtain()
            message.what = 1
            message.data = Bundle().apply {
                putInt("index", index)
            }
            activity.mHandler.sendMessage(message)

        }
    }
}
