/*
 * Shows a download-failed toast on the given activity and ignores the File it receives.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.norrarix.ddbeslibrary.utils.ToastUtil

import java.io.File

internal class DealRightQuoteDownloadFailCallback(private val context: Activity): (File) -> Unit {
    override fun invoke(it: File) {
        ToastUtil.show(context,"文件下载失败")
    }
}
