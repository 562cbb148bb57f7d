/*
 * Receives a voice file path and records it as the shared playing path for the adapter utilities.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import java.io.File

internal class RightQuoteFilePathSaver(private val quoteMsg: Message) : (String) -> Unit {
    override fun invoke(filePath: String) {
        TcpGroupMsgAdapterDealUtil.playingVoiceFilePath = filePath
        // An existing local file is kept; the path is replaced only when it is blank or points to
        // a missing file.
        if (quoteMsg.localUrl.isNullOrBlank() || !File(quoteMsg.localUrl).exists()) {
            quoteMsg.localUrl = filePath
        }
    }
}
