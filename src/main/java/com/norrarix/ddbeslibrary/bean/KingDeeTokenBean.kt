/*
 * Holds a non-null token string together with its expiry time as a Long.
 */
package com.norrarix.ddbeslibrary.bean

data class KingDeeTokenBean(
    val token: String,
    val expireTime: Long
)
