/*
 * Video download-failure callback that ignores the File and shows a fixed toast.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.toast
import java.io.File

object VideoDownloadFailedCallback : ((File) -> Unit) {
    override fun invoke(it: File) {
        toast("文件下载失败")
    }
}
