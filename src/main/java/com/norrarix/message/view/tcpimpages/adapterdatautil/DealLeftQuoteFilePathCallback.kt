/*
 * Receives the path of the voice file being played for a left quote and stores it in the shared
 * playingVoiceFilePath. It also stores the path on the message, but only when localUrl is blank or
 * points to no existing file.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message

import java.io.File

internal class DealLeftQuoteFilePathCallback(private val quoteMsg: Message) : (String) -> Unit {
    override fun invoke(filePath: String) {
        TcpSingleMsgAdapterDealUtil.playingVoiceFilePath = filePath
        if (quoteMsg.localUrl.isNullOrBlank() || !File(quoteMsg.localUrl).exists()) {
            quoteMsg.localUrl = filePath
        }
    }
}
