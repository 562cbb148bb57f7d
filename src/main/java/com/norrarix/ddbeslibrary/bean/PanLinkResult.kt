/*
 * Immutable value holding a file's id, name, size, URI and bucket.
 */
package com.norrarix.ddbeslibrary.bean

data class PanLinkResult(
    val fileId: String,
    val name: String,
    val size: Long,
    val uri: String,
    val bucket:String
)
