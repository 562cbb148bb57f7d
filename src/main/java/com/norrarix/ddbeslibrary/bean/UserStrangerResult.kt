/*
 * Immutable data class holding two integer values, logout and strangerSwitch.
 */
package com.norrarix.ddbeslibrary.bean

data class UserStrangerResult(
    val logout: Int,
    val strangerSwitch: Int
)
