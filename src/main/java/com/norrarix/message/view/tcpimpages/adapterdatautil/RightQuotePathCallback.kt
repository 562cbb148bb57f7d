/*
 * Records a quoted file's played path in TcpGroupMsgAdapterDealUtil.playingVoiceFilePath, which
 * the other path callbacks also write.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.dalvirix.library.im.imtcp.dbbean.Message
import java.io.File

internal class RightQuotePathCallback(
    private val quoteMsg: Message
) : (String) -> Unit {

    override fun invoke(filePath: String) {
        TcpGroupMsgAdapterDealUtil.playingVoiceFilePath = filePath
        // localUrl is kept unless it is blank or missing on disk.
        if (quoteMsg.localUrl.isNullOrBlank() || !File(quoteMsg.localUrl).exists()) {
            quoteMsg.localUrl = filePath
        }
    }
}
