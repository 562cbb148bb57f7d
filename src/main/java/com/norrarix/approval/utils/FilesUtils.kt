package com.norrarix.approval.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns what the system file picker returns into a local path the upload can read.
 */
object FilesUtils {

    /**
     * A file uri gives its path; a content uri gives the file it names, copied into the cache
     * under its display name when the provider has no file of its own. Null when nothing can be read.
     */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: "file"
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val dataIndex = cursor.getColumnIndex("_data")
                if (dataIndex >= 0) {
                    val path = cursor.getString(dataIndex)
                    if (!path.isNullOrBlank() && File(path).exists()) return path
                }
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) cursor.getString(nameIndex)?.let { name = it }
            }
        }
        val target = File(context.cacheDir, File(name).name)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target.absolutePath
    }
}
