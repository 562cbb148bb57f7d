/*
 * Holds non-null deptId and parentId strings in a mutable Serializable data class with generated
 * equals and copy.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AttendanceDepBean(
    var deptId: String,
    var parentId: String
) : Serializable
