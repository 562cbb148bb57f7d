/*
 * Holds getImageScale, which reads only the image header to learn its width without decoding the
 * pixels.
 */
package com.norrarix.ddbeslibrary.widget.activity

import android.content.Context
import android.graphics.BitmapFactory

object Utils {
    /**
     * 大图初始缩放比例：按屏幕宽度铺满图片宽度（长图从顶部开始看）；读不到图片尺寸时为 1。
     */
    fun getImageScale(context: Context, imagePath: String): Float {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        val width = options.outWidth
        // outWidth is -1 when the file can't be decoded. Example: a 1080-pixel screen and a
        // 540-pixel-wide image give 2.0.
        if (width <= 0) return 1f
        return context.resources.displayMetrics.widthPixels.toFloat() / width
    }
}
