/*
 * Shows a toast when a file download fails; the failed File is not inspected.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File

internal class RightQuoteDownloadFailedHandler(
    private val context: Activity
) : Function1<File, Unit> {

    override fun invoke(it: File) {
        ToastUtil.show(context, "文件下载失败")
    }
}
