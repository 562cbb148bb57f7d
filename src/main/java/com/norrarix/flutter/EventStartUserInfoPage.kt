/*
 * Holds a required userId, a type that defaults to 1, and a companyId that defaults to empty.
 */
package com.norrarix.flutter

data class EventStartUserInfoPage
    (
    val userId: String,
    val type: Int = 1,
    val companyId: String = ""
)
