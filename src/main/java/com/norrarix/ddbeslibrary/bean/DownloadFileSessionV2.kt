/*
 * Same download fields as DownloadFileSession, but without the token.
 */
package com.norrarix.ddbeslibrary.bean

data class DownloadFileSessionV2(
    val bucket: String,
    val fileId: String,
    val name: String,
    val size: Long,
    val uri: String
)
