/*
 * When invoked, decodes the uncropped screen image from disk into a bitmap and passes it to the
 * WeChat helper. decodeFile returns null if the file can't be decoded.
 */
package com.norrarix.ddbeslibrary.base

import android.graphics.BitmapFactory

import com.norrarix.common.helper.WechatHelper

import java.io.File

internal class ScreenImageSendAction(
    private val screenFile: File,
    private val helper: WechatHelper
) : () -> Unit {
    override fun invoke() {
        val bitmap = BitmapFactory.decodeFile(screenFile.absolutePath)
        helper.sendImgToWx(bitmap)
    }

}
