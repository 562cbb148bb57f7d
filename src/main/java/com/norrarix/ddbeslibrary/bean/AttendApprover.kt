/*
 * Carries a user's id and name with their department's id and name, as a Serializable value.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class AttendApprover(
        var deptId: String,
        var deptName: String,
        var userId: String,
        var userName:String): Serializable
