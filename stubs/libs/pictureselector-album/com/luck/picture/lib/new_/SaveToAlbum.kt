// Stand-in for the picture-selector extension com.luck.picture.lib.new_.saveToAlbum.
package com.luck.picture.lib.new_

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * Saves the bitmap into the shared Pictures folder as fileName (PNG for a .png name, JPEG
 * otherwise) and returns where it went; throws IOException when it cannot be written.
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String): Uri {
    val png = fileName.endsWith(".png", ignoreCase = true)
    val format = if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    val mime = if (png) "image/png" else "image/jpeg"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, mime)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("the media store refused $fileName")
        try {
            val stream = resolver.openOutputStream(uri) ?: throw IOException("cannot write $uri")
            stream.use { if (!compress(format, 100, it)) throw IOException("cannot encode $fileName") }
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            throw e
        }
        return uri
    }
    @Suppress("DEPRECATION")
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create $dir")
    val file = File(dir, fileName)
    file.outputStream().use { if (!compress(format, 100, it)) throw IOException("cannot encode $fileName") }
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mime), null)
    return Uri.fromFile(file)
}
