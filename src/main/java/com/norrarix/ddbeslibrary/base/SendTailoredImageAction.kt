/*
 * Same as the screenshot action, except that it decodes and sends the tailored image file to
 * WeChat.
 */
package com.norrarix.ddbeslibrary.base

import android.graphics.BitmapFactory
import com.norrarix.common.helper.WechatHelper
import java.io.File

class SendTailoredImageAction(
    private val tailResultFile: File,
    private val helper: WechatHelper
) : () -> Unit {
    override fun invoke() {
        val bitmap = BitmapFactory.decodeFile(tailResultFile.absolutePath)
        helper.sendImgToWx(bitmap)
    }

}
