/*
 * Holds a loaded file's localUrl, name and size, empty or zero by default.
 */
package com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean

data class LoadFileResultBean(
    val localUrl: String = "",
    val fileName: String = "",
    val fileSize: Long = 0L,
)
