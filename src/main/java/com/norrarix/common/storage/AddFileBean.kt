/*
 * Holds one file queued for adding; unspecified fields default to zero size, empty hash and id,
 * and JPEG.
 */
package com.norrarix.common.storage

data class AddFileBean(
    val fileUrl: String,
    val fileName: String,
    var fileSize: Long = 0,
    var fileHash: String = "",
    var inCloud: Boolean = false,
    var fileId: String = "",
    val createTime: Long = 0,
    val pauseAdd: Boolean = false,
    var bucket: String = "",
    var mimeType: String = "image/jpeg"
)
