/*
 * Download failure callback that ignores the File it receives and only shows a failure toast on
 * the given Activity.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

import android.app.Activity
import com.norrarix.ddbeslibrary.utils.toast
import java.io.File

internal class RightSendFileFailedHandler(
    private val context: Activity
) : (File) -> Unit {
    override fun invoke(it: File) {
        context.toast("文件下载失败")
    }
}
