/*
 * Immutable value pairing a user id string with an integer type code.
 */
package com.norrarix.ddbeslibrary.bean

data class UserApproveStatus(val userId: String, val type: Int)
