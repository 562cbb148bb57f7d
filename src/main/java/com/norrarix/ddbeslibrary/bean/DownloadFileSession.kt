/*
 * Describes a file to download from a bucket, with an optional TencentSessionBean token.
 */
package com.norrarix.ddbeslibrary.bean

data class DownloadFileSession(
    val bucket: String,
    val fileId: String,
    val name: String,
    val size: Long,
    val uri: String,
    val token: TencentSessionBean?
)
