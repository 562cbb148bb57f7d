/*
 * Handles the file path delivered for a left-side message: it records the path as the shared
 * playing path, marks the message read, hides point_red, and writes the message back only when
 * something changed.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import android.view.View
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import java.io.File

internal class LeftVoicePathCallback(
    private val bean: Message,
    private val holder: TcpGroupMessageAdapter.IMMsgHolder,
    private val context: Activity
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        TcpGroupMsgAdapterDealUtil.playingVoiceFilePath = filePath
        var needUpdate = bean.isReaded != 1
        if (bean.localUrl.isNullOrBlank() || !File(bean.localUrl).exists()) {
            bean.localUrl = filePath
            needUpdate = true
        }
        if (bean.isReaded != 1) {
            bean.isReaded = 1
            holder.point_red.visibility = View.INVISIBLE
        }
        // A message that was already read and has an existing localUrl has not changed, so the
        // database write is skipped; any exception from that write is ignored.
        if (!needUpdate) return
        try {
            MessageDaoOpe.getInstance().updateMessage(context, bean)
        } catch (_: Exception) {
        }
    }
}
