/*
 * Describes one file to share. fileId and msgType can be changed after construction, and both PDF
 * ids may be null.
 */
package com.norrarix.ddbeslibrary.base

data class ShareFileBean constructor(
        val path: String,
        var fileId: String,
        val fileName: String,
        val fileUrl: String,
        val fileSize: Long,
        val approvePdfId: String?,
        var msgType: Int,
        val ticketPdfId: String?
)
