/*
 * Logs the voice file whose upload failed and takes no other action.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import java.io.File

object SingleChatActivityOnRecordFailure :(File) -> Unit  {
    override fun invoke(p1: File) {
        Logger.i("---执行--发送语音----", "--上传语音失败-$p1")
    }
}
