/*
 * Action that decodes the screenshot file into a bitmap and passes it to the WeChat helper for
 * sending.
 */
package com.norrarix.ddbeslibrary.base

import android.graphics.BitmapFactory
import com.norrarix.common.helper.WechatHelper
import java.io.File

class SendScreenImageAction(
    private val screenFile: File,
    private val helper: WechatHelper
) : () -> Unit {
    override fun invoke() {
        val bitmap = BitmapFactory.decodeFile(screenFile.absolutePath)
        helper.sendImgToWx(bitmap)
    }
}
