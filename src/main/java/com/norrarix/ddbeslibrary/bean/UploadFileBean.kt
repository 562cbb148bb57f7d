/*
 * Serializable record of one uploaded file: id, hash, name, local and remote URLs, size, bucket
 * and progress.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class UploadFileBean(
    var fileId: String = "",
    var hash: String = "",
    var fileName: String = "",
    var fileUrl: String = "",
    var uploadFlag: Boolean = false,
    var remoteUrl: String = "",
    var fileLength: Long = 0,
    val time: Long = 0,
    var bucket: String = "",
    var process: Int = 0
): Serializable {
    /** 与 uploadFlag 相同：文件是否已在云端 */
    var isUploadFlag: Boolean
        get() = uploadFlag
        /**
         * Renamed on the JVM because isUploadFlag would otherwise also compile to setUploadFlag,
         * clashing with uploadFlag's own setter.
         */
        @JvmName("putIsUploadFlag") set(value) {
            uploadFlag = value
        }
}
