/*
 * Immutable data class holding two non-null strings, backUrl and topUrl.
 */
package com.norrarix.ddbeslibrary.bean

data class VerifyImageBean(
    val backUrl: String,
    val topUrl: String
)
