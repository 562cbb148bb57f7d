/*
 * Handles a failed file download by showing a toast; the File argument is ignored.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity

import com.norrarix.ddbeslibrary.utils.ToastUtil

import java.io.File

internal class SendFileDownloadFail(private val context: Activity) : (File) -> Unit {
    override fun invoke(it: File) {
        ToastUtil.show(context, "文件下载失败")
    }
}
