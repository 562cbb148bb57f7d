/*
 * Shows a download-failed toast and ignores the File argument.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File

internal class RightQuoteDownloadFailureHandler(
    private val context: Activity
) : (File) -> Unit {
    override fun invoke(file: File) {
        ToastUtil.show(context, "文件下载失败")
    }
}
