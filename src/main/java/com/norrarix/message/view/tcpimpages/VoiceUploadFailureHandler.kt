/*
 * Voice upload failure callback: it logs the failed file and does nothing else.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import java.io.File

internal object VoiceUploadFailureHandler : Function1<File, Unit> {
    override fun invoke(file: File) {
        //音頻上傳失敗
        Logger.i("---执行---上传语音失败---", "---$file")
    }

}
