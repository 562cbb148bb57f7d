/*
 * Receives a voice file path and stores it in the shared
 * TcpGroupMsgAdapterDealUtil.playingVoiceFilePath. It makes that path the message's localUrl only
 * when the current one is blank or missing on disk.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.norrarix.message.view.tcpimpages.adapterdatautil.TcpGroupMsgAdapterDealUtil
import java.io.File

internal class RightVoicePathHandler(
    private val bean: Message,
    private val context: Activity
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        TcpGroupMsgAdapterDealUtil.playingVoiceFilePath = filePath

        // 本地文件不存在时记录新的语音文件路径
        if (bean.localUrl.isNullOrBlank() || !File(bean.localUrl).exists()) {
            bean.localUrl = filePath
            // Exceptions from the database update are caught and ignored, so the in-memory
            // localUrl stays changed even if the write fails.
            try {
                MessageDaoOpe.getInstance().updateMessage(context, bean)
            } catch (e: Exception) {
            }
        }
    }
}
