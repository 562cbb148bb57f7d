package com.norrarix.approval.utils

import android.content.Context
import android.net.Uri
import com.norrarix.ddbeslibrary.utils.UriPathUtil2

/**
 * Turns what the system file picker returns into a local path the upload can read.
 */
object FilesUtils {

    /** The file the uri names, as UriPathUtil2 resolves it; null or "" when it names none. */
    fun getPath(context: Context, uri: Uri?): String? = UriPathUtil2.getFilePathFromContentUri(context, uri)
}
