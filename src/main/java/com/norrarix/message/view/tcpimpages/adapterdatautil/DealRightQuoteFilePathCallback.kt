/*
 * Receives the path of the voice file being played for a right quote and stores it in the shared
 * playingVoiceFilePath. It replaces the message's localUrl only when that is blank or its file no
 * longer exists.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message

import java.io.File

internal class DealRightQuoteFilePathCallback(private val quoteMsg: Message): (String) -> Unit {
    override fun invoke(filePath: String) {
        TcpSingleMsgAdapterDealUtil.playingVoiceFilePath = filePath
        if (quoteMsg.localUrl.isNullOrBlank() || !File(quoteMsg.localUrl).exists()) {
            quoteMsg.localUrl = filePath
        }
    }
}
