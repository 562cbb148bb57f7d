/*
 * Writes a bitmap as a PNG into an app-specific folder: getFileCachePath picks the directory and
 * creates it, and saveBitmap replaces any file of the same name there, returning that file or null
 * on any failure.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    /**
     * 保存 bitmap，返回所保存的文件
     */
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        bitName: String,
        folderName: String = "video_shot_screen_folder"
    ): File? {
        if (bitmap == null) {
            return null
        }
        val fileName: String
        val cachePath = getFileCachePath(context, folderName)
        fileName = cachePath + File.separator + bitName
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    return null
                }
                out.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file
    }

    fun getFileCachePath(context: Context, dir: String): String {
        // 判断是否挂载了SD卡
        val isSDExist = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        // For example, with storage mounted and the folder "video_shot_screen_folder", the path is
        // the app's external files directory for that name; if that directory is null, the plain
        // cacheDir is used without the folder name.
        val path = if (isSDExist) {
            context.getExternalFilesDir(dir)?.absolutePath ?: context.cacheDir.absolutePath
        } else {
            context.filesDir.absolutePath + File.separator + dir
        }
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

}
