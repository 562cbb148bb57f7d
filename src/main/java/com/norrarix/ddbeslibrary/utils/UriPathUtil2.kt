/*
 * Resolves a content or file Uri to a filesystem path. For document Uris from the external
 * storage, downloads and media providers, the path is derived from the document id. Other Uris are
 * either read directly (file scheme) or looked up through the ContentResolver. Every lookup goes
 * through getDataColumn, which reads the DATA column of the first row and closes the cursor.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriPathUtil2 {
    /**
     * 通过Uri[Content Schemes]的方式获取真实文件路径
     * @param context 上下文
     * @param uri 文件Uri
     * @return String
     */
    fun getFilePathFromContentUri(context: Context?, uri: Uri?): String? {
        // filePath keeps this initial value when no branch below assigns it, for example for a
        // non-primary storage volume or an unrecognised document authority.
        var filePath: String? = ""
        if (context == null || uri == null) {
            return filePath
        }
        // 判断 uri 是否是 document 类型
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 获取 documentId
            val documentId = DocumentsContract.getDocumentId(uri)
            if (isExternalStorageDocument(uri)) {  // Document: ExternalStorage
                // A document id such as "primary:DCIM/a.jpg" splits into type "primary" and
                // relative path "DCIM/a.jpg". That gives the external storage root plus
                // "/DCIM/a.jpg". Other volume types leave filePath unchanged.
                val split = documentId.split(":").toTypedArray()
                if (split.size >= 2) {
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        filePath =
                            (Environment.getExternalStorageDirectory().toString() + "/"
                                    + split[1])
                    }
                }
            } else if (isDownloadsDocument(uri)) { // Document: downloads
                val contentUri = Uri.parse("content://downloads/public_downloads")
                // A numeric id such as "123" is appended to the public downloads Uri and queried.
                // An id like "raw:/storage/x.pdf" already holds the path, and substring(4) drops
                // the "raw:" prefix.
                val id = documentId.toLongOrNull()
                if (id != null) {
                    val contentUriDown = ContentUris.withAppendedId(contentUri, id)
                    filePath = getDataColumn(context, contentUriDown, null, null)
                } else if (documentId.startsWith("raw:")) {
                    filePath = documentId.substring(4)
                }
            } else if (isMediaDocument(uri)) { // Document: Media
                // An id such as "image:42" selects the Images table and queries the row whose _id
                // is 42. Types other than image, video and audio leave contentUri unset at first.
                val split = documentId.split(":").toTypedArray()
                if (split.size >= 2) {
                    val type = split[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    if (contentUri == null) {
                        contentUri = Uri.parse("")
                    }
                    filePath = getDataColumn(context, contentUri!!, selection, selectionArgs)
                }
            }
        } else { // Content: File
            filePath = if ("file".equals(uri.scheme, ignoreCase = true)) {
                uri.path
            } else {
                getDataColumn(context, uri, null, null)
            }
        }
        return filePath
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     *
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Queries only the DATA column and returns the first row's value. It returns null when the
     * provider gives no cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException
     * if the column is absent.
     */
    private fun getDataColumn(
            context: Context, uri: Uri, selection: String?,
            selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                    uri, arrayOf(MediaStore.Files.FileColumns.DATA),
                    selection, selectionArgs, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                cursor.getString(column_index)
            } else null
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
    }
}
