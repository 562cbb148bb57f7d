/*
 * Always sets the given path as the shared playing path, and stores it on the message only when
 * the message's own path is blank or missing on disk.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe

import java.io.File

internal class VoicePathSave(
    private val bean: Message,
    private val context: Activity
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        TcpSingleMsgAdapterDealUtil.playingVoiceFilePath =
            filePath
        if (bean.localUrl.isNullOrBlank() || !File(bean.localUrl).exists()) {
            bean.localUrl = filePath
            // Database errors are swallowed, so the path held in memory may not match the stored
            // row.
            try {//TODO 此处数据库有可能会异常
                MessageDaoOpe.getInstance().updateMessage(context, bean)
            } catch (e: Exception) {
            }
        }
    }
}
