/*
 * Saves the path as the shared playing path. It also stores the path on the quoted message when
 * that message's local path is blank or has no file on disk, without saving to the database.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import java.io.File

internal class QuoteVoiceFilePathHandler(
    private val quoteMsg: Message?
) : Function1<String, Unit> {

    override fun invoke(filePath: String) {
        TcpSingleMsgAdapterDealUtil.playingVoiceFilePath = filePath
        val quoteLocalUrl = quoteMsg!!.localUrl
        if (quoteLocalUrl.isNullOrBlank() || !File(quoteMsg.localUrl).exists()) {
            quoteMsg.localUrl = filePath
        }
    }
}
