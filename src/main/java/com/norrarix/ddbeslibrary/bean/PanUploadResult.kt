/*
 * Immutable record of a stored file, with its file, parent, org, dept and user ids, timestamps,
 * flags and URL.
 */
package com.norrarix.ddbeslibrary.bean

data class PanUploadResult(
    val createTime: Long,
    val deletable: Boolean,
    val deleteTime: Int,
    val deptId: String,
    val fileId: String,
    val fileType: Int,
    val focus: Boolean,
    val name: String,
    val orgId: String,
    val parentId: String,
    val property: Int,
    val route: List<Any>,
    val size: Int,
    val tags: List<Any>,
    val updateTime: Long,
    val url: String,
    val user: String,
    val userId: String
)
