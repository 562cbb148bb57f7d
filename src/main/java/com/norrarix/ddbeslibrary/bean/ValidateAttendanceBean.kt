/*
 * Holds an optional user ID list, null by default, plus two mutable booleans.
 */
package com.norrarix.ddbeslibrary.bean

import java.util.ArrayList

data class ValidateAttendanceBean (
    val userIds: ArrayList<String>? = null,
    var isExist: Boolean,
    var isDept: Boolean
)
