package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Every field has a default, so UploadFileBean() builds an empty, not-uploaded record.
 */
data class UploadFileBean(
    var fileId: String = "",
    var hash: String = "",
    var fileName: String = "",
    var fileUrl: String = "",
    var isUploadFlag: Boolean = false,
    var remoteUrl: String = "",
    var fileLength: Long = 0,
    val time: Long = 0,
    var bucket: String = "",
    var process: Int = 0
): Serializable
