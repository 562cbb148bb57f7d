/*
 * Takes the File of a voice upload that failed and only logs it.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import java.io.File

private class VoiceUploadFailedLogger : (File) -> Unit {
    override fun invoke(it: File) {
        Logger.i("---执行--发送语音----", "--上传语音失败-$it")
    }
}
