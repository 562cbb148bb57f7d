/*
 * Download-failure handler that ignores the failed File it receives and shows a fixed failure
 * toast on the chat activity.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.ToastUtil

import java.io.File

class DownloadFailedCallback(
    private val activity: SingleChatActivity
    ) : (File) -> kotlin.Unit {

    override fun invoke(file: File) {
        ToastUtil.show(activity, "文件下载失败")
    }
}
