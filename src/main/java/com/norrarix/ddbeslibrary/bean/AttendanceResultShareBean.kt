/*
 * Carries three non-null strings (sentence, author, picture), fixed once built.
 */
package com.norrarix.ddbeslibrary.bean

data class AttendanceResultShareBean(
    val sentence: String,
    val author: String,
    val picture: String
)
