package com.norrarix.ext

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException

/**
 * 把图片文件复制到系统相册（Pictures/relativePath 下，名为 fileName），返回相册中的 Uri，失败返回 null。
 */
fun File.copyToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    if (!exists()) return null
    val mimeType = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase()) ?: "image/png"
    val subDir = relativePath?.trim('/')?.takeIf { it.isNotEmpty() }
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    if (subDir == null) Environment.DIRECTORY_PICTURES else "${Environment.DIRECTORY_PICTURES}/$subDir"
                )
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            try {
                resolver.openOutputStream(uri)?.use { out -> inputStream().use { it.copyTo(out) } }
                    ?: throw IOException("Failed to open output stream")
            } catch (e: Exception) {
                resolver.delete(uri, null, null)
                return null
            }
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            uri
        } else {
            @Suppress("DEPRECATION")
            var dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            if (subDir != null) dir = File(dir, subDir)
            dir.mkdirs()
            val target = File(dir, fileName)
            copyTo(target, overwrite = true)
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf(mimeType), null)
            Uri.fromFile(target)
        }
    } catch (e: Exception) {
        null
    }
}
