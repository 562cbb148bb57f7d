/*
 * Holds one read-only, nullable id string that defaults to empty.
 */
package com.norrarix.flutter

data class EventRefreshGroupInfo
    (
    val id: String? = ""
)
