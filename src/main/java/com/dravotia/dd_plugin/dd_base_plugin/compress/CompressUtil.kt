/*
 * Compresses an image into a JPEG at quality 80 inside the app's external cache directory.
 * compressImage checks the source exists, reserves a destination through createTempImagePath, then
 * lets Compressor write there and returns its file; being suspend, it must run in a coroutine.
 */
package com.dravotia.dd_plugin.dd_base_plugin.compress

import android.content.Context
import android.graphics.Bitmap
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import java.io.File
import java.io.IOException

object CompressUtil {

    // 异步函数，返回压缩后的 File
    suspend fun compressImage(context: Context, path: String): File {
        val file = File(path)
        if (!file.exists()) {
            // Fails before any cache file is created.
            throw IOException("File does not exist or is not a file at path: $path")
        }
        val tempImagePath = createTempImagePath(context)
        // 使用压缩库压缩图片
        val compressedImageFile = Compressor.compress(context, file) {
            quality(80)
            format(Bitmap.CompressFormat.JPEG)
            destination(File(tempImagePath))
        }

        // 返回压缩后的图片文件
        return compressedImageFile
    }

    // 创建临时图片文件路径的方法
    fun createTempImagePath(context: Context): String {
        // 获取应用外部缓存目录
        val outputDir = context.externalCacheDir!!
        val outputDirAbsolutePath: String = outputDir.absolutePath
        val timestamp = System.currentTimeMillis().toString()
        // Name is the current millisecond count plus a fixed suffix, so two calls in the same
        // millisecond share one path.
        val outputFile = File(outputDirAbsolutePath, "${timestamp}icon_share.jpg")
        if (!outputFile.exists()) {
            // The empty file is created up front; an existing one is reused as is.
            outputFile.createNewFile()
        }
        return outputFile.absolutePath
    }
}
