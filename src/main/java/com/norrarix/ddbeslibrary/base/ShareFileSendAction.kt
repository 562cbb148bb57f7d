/*
 * Deferred step that shares a downloaded file to WeChat with the given icon resource once the
 * helper invokes it.
 */
package com.norrarix.ddbeslibrary.base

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
