/*
 * Download failure callback that ignores the file and only shows a "file download failed" toast.
 */
package com.norrarix.message.view.tcpimpages

import com.norrarix.ddbeslibrary.utils.ToastUtil
import java.io.File

class OnClickItemDownloadFailToast(
    private val activity: GroupChatActivity
) : (File) -> Unit {
    override fun invoke(it: File) {
        ToastUtil.show(activity, "文件下载失败")
    }
}
