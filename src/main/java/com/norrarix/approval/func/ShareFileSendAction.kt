/*
 * Zero-argument action that shares one file with its icon through WechatHelper;
 * ShareFileDownloadCallback passes it to initApi.
 */
package com.norrarix.approval.func

import com.norrarix.common.helper.WechatHelper

import java.io.File

internal class ShareFileSendAction(
    private val helper: WechatHelper,
    private val file: File,
    private val fileIcon: Int
) : () -> Unit {
    override fun invoke() {
        helper.shareFileToWx(file, fileIcon)
    }
}
