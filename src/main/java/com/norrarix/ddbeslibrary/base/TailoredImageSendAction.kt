/*
 * Decodes the cropped image file into a bitmap only when the helper invokes it, then sends the
 * bitmap to WeChat.
 */
package com.norrarix.ddbeslibrary.base

import android.graphics.BitmapFactory

import com.norrarix.common.helper.WechatHelper

import java.io.File

/**
 * 裁剪后发到微信
 */
internal class TailoredImageSendAction(
    private val tailResultFile: File,
    private val helper: WechatHelper
) : () -> Unit {
    override fun invoke() {
        val bitmap = BitmapFactory.decodeFile(tailResultFile.absolutePath)
        helper.sendImgToWx(bitmap)
    }

}
