/*
 * Holds the id, hash and name of a file uploaded for a task.
 */
package com.norrarix.ddbeslibrary.bean

data class CreateTaskUploadFileBean(
    var fileId: String,
    val hash: String,
    var fileName: String
)
