/*
 * On a failed download, shows a fixed toast saying the file download failed and ignores the given
 * file.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.norrarix.ddbeslibrary.utils.toast
import java.io.File

internal class RightQuoteDownloadFailCallback(
    private val context: Activity
) : (File) -> Unit {

    override fun invoke(file: File) {
        context.toast("文件下载失败")
    }
}
