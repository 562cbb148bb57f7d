/*
 * Turns views into bitmaps and writes bitmaps to storage or the photo album. getBitmapFromView
 * produces the image, and the other methods hand a bitmap to CommonUtils or BitmapUtil, naming
 * files from the current time in milliseconds.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ScrollView
import com.norrarix.ext.copyToAlbum
import java.io.File

object SaveViewToFileUtil {
    /**
     * 保存View到图片格式文件
     */
    fun saveViewToFile(
        context: Context,
        name: String,
        bmp: Bitmap,
        isSave: Boolean,
        result: (String) -> Unit
    ) {
        // The path reported by CommonUtils is forwarded unchanged to result.
        CommonUtils.saveImageToGallery(context, bmp, name, null, "png", isSave) { path ->
            result(path)
        }
    }

    fun save2Gallery(context: Context, bmp: Bitmap) {
        val name = System.currentTimeMillis().toString() + ".png"
        BitmapUtil.saveBitmap(
            context,
            bmp,
            name
        )?.let {
            // Only reached when BitmapUtil returned a file; otherwise nothing is copied to the
            // album.
            it.copyToAlbum(context, name, null)
        }

    }

    fun bitmap2File(context: Context, bmp: Bitmap): File? {
        return BitmapUtil.saveBitmap(
            context,
            bmp,
            System.currentTimeMillis().toString() + ".png"
        )
    }

    fun getBitmapFromView(v: View): Bitmap {
        var h = 0
        var bitmap: Bitmap? = null
        // A ScrollView is sized by its content, so a 1080-wide view whose child is 3000 tall gives
        // a 1080x3000 bitmap rather than only the visible part.
        if (v is ScrollView) {
            // 获取scrollview实际高度
            (0 until v.childCount).forEach { i ->
                h += v.getChildAt(i).height
            }
            // 创建对应大小的bitmap
            bitmap =
                Bitmap.createBitmap(
                    v.width, h,
                    Bitmap.Config.ARGB_4444
                )
            // 测试生成长图的背景颜色
            v.getChildAt(0).setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            h = v.height
            // 创建对应大小的bitmap
            bitmap =
                Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_4444)
        }
        val canvas = Canvas(bitmap!!)
        // 设置Bitmap的背景颜色
        canvas.drawColor(Color.WHITE)
        if (v is ScrollView) {
            // Only the first child is drawn, since a ScrollView holds a single direct child.
            v.getChildAt(0).draw(canvas)
        } else {
            v.draw(canvas)
        }
        return bitmap
    }
}
