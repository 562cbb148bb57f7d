/*
 * Shows a fixed download-failed toast; the File argument is ignored.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast
import java.io.File

object VideoDownloadFailedToast : (File) -> Unit {
    override fun invoke(file: File) {
        "文件下载失败".toast()
    }
}
