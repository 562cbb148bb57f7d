package com.norrarix.dalvirix

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.norrarix.dalvirix.flutter.MethodChannelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Keeps files shared into the app as local copies, and hands their paths on to Flutter: to the
 * user's own cloud space when self is true, else to the member picker that sends them on.
 */
object ShareFileHandler {
    /** Copies the shared content (content:// or file://) into the app's cache, under its own name. */
    suspend fun handleSharedFile(context: Context, uri: Uri): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            val dir = File(context.cacheDir, "shared_files").apply { mkdirs() }
            val target = File(dir, displayName(context, uri))
            val input = checkNotNull(context.contentResolver.openInputStream(uri)) { "无法读取 $uri" }
            input.use { src -> target.outputStream().use { src.copyTo(it) } }
            target
        }
    }

    private fun displayName(context: Context, uri: Uri): String {
        val name = if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } else null
        return (name ?: uri.lastPathSegment ?: "unknown_file").substringAfterLast('/')
    }

    fun notifyFlutterShareFile(self: Boolean, paths: List<String>, activity: Activity) {
        if (self) MethodChannelManager.fileShareToSelf(paths) else MethodChannelManager.fileShareToOthers(paths)
    }
}
