/*
 * Every field defaults to an empty string, so callers may set only some.
 */
package com.norrarix.ddbeslibrary.bean

data class PanUploadBean(
    val hash: String = "",
    val name: String = "",
    val parentId: String = "",
    val tmpName: String = "",
    val bucket: String = ""
)
