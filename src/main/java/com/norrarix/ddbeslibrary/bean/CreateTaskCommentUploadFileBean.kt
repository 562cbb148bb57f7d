/*
 * Holds an uploaded file's id, hash, name and type for a task comment.
 */
package com.norrarix.ddbeslibrary.bean

data class CreateTaskCommentUploadFileBean(
    var fileId: String,
    val hash: String,
    var fileName: String,
    var fileType: Int = 0
) {
    /**
     * The returned map leaves out fileType.
     */
    fun getTaskData(): MutableMap<String, String> {
        return hashMapOf(
            "fileId" to fileId,
            "hash" to hash,
            "fileName" to fileName
        )
    }

}
