package com.norrarix.common

import android.content.Context
import android.os.Environment
import com.norrarix.ddbeslibrary.utils.GsonUtil
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileThumbUtil {

    private const val thumb: String = "imageMogr2/thumbnail/!30p"
    private const val preview: String = "imageMogr2/thumbnail/!80p"
    fun createSignThumbImageUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }

        // Only the parts before the first and second "?" are kept, so "a.jpg?s=1" becomes "a.jpg?"
        // plus thumb plus "&s=1". A URL without a query is returned unchanged, with no thumbnail
        // parameter.
        if (url.contains("?")) {
            val realUrl = url.split("?")[0]
            val sign = url.split("?")[1]

            return "${realUrl}?${thumb}&${sign}"
        } else {
            return url
        }
    }

    fun createSignPreviewImageUrl(url: String?): String {
        // Previews use the same URL as the original image.
        return createSignOriginImageUrl(url)
    }

    fun createSignOriginImageUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        // 原图逻辑直接 return
        return url
    }

    /**
     * 获取聊天图片缩略图本地地址
     */
    fun getThumbFileUrl(context: Context, fileId: String): String {
        if (fileId.isEmpty()) return ""

        val path = getFileCachePath(context, "image_thumb_folder") + "/" + "$fileId.png"
        return "file://" + path
    }

    /**
     * 获取预览图本地地址
     */
    fun getLocalPreviewUrl(context: Context, fileId: String): String {

        if (fileId.isEmpty()) return ""

        val path = getFileCachePath(context, "image_preview_folder") + "/" + "$fileId.png"
        return "file://" + path
    }

    /**
     * 是否为原图
     */
    fun isOriginImg(extOne: String?): Boolean {
        try {
            val json = extOne ?: ""
            // Empty or null ext makes Gson return null, and malformed JSON throws, so both cases
            // give false. Only is_pic_info equal to 1 counts as the original image.
            val modle = GsonUtil.gson.fromJson(json, ImSendImgExtEntity::class.java)
            return modle?.is_pic_info == 1

        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * 是否存在
     */
    fun thumbIsExist(context: Context, fileId: String): Boolean {
        val path = getFileCachePath(context, "image_thumb_folder") + "/" + "$fileId.png"
        return File(path).exists()
    }

    /**
     * 是否存在
     */
    fun previewExist(context: Context, fileId: String): Boolean {
        val path = getFileCachePath(context, "image_preview_folder") + "/" + "$fileId.png"
        return File(path).exists()
    }

    /**
     * 保存到本地
     */
    fun saveThumb(context: Context, file: File?, fileId: String): String {
        if (file == null) return ""

        val imageSavePath = getFileCachePath(context, "image_thumb_folder") + "/"
        val dir = File(imageSavePath)

        if (!dir.exists()) {
            dir.mkdirs()
        }

        val fileNew = File(imageSavePath, "$fileId.png")
        try {
            FileInputStream(file).use { inputStream ->
                FileOutputStream(fileNew).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: IOException) {
            // The partly written file is deleted so thumbIsExist does not report a broken
            // thumbnail as cached.
            e.printStackTrace()
            fileNew.delete()
            return ""
        }

        Timber.i("下载缩略图到本地 : ${fileNew.path} , 是否存在： ${fileNew.exists()}")
        return fileNew.path
    }

    /**
     * 保存到本地
     */
    fun savePreviewThumb(context: Context, file: File, fileId: String) {
        val imageSavePath = getFileCachePath(context, "image_preview_folder") + "/"
        val fileNew = File(imageSavePath, "$fileId.png")
        try {
            FileInputStream(file).use { inputStream ->
                FileOutputStream(fileNew).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Failure is silent here: the partial file is removed and no result is returned.
            fileNew.delete()
        }
    }

    fun getFileCachePath(context: Context, dir: String): String {
        var cachePath: String

        // When external storage is mounted, the app's external folder for dir is used, falling
        // back to cacheDir if that is null. Otherwise the path is filesDir joined with dir.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            cachePath = context.getExternalFilesDir(dir)?.absolutePath ?: context.cacheDir.absolutePath
        } else {
            cachePath = context.filesDir.absolutePath + File.separator + dir
        }

        val file = File(cachePath)

        if (!file.exists()) {
            file.mkdirs()
        }

        return cachePath
    }
}
