/*
 * One department node, tied to its parent by parentId, with children nested in sublevel.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class DeptInfo(
    val deptId: String,
    val parentId: String,
    val name: String? = null,
    val status: Int? = null,
    val sublevel: List<DeptInfo>? = null
):Serializable
