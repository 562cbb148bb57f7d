/*
 * Action that shares a downloaded file to WeChat through the helper, passing along the file-type
 * icon value chosen by the caller.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper
import java.io.File

class ShareFileWechatAction(
    private val helper: WechatHelper,
    private val file: File,
    private val fileIcon: Int
) : () -> Unit {
    override fun invoke() {
        helper.shareFileToWx(
            file,
            fileIcon
        )
    }

}
