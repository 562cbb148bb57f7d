/*
 * Holds non-null deptId and userId strings in a mutable Serializable data class with value-based
 * equality.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AttendApproverReq(
    var deptId: String,
    var userId: String
) : Serializable
