/*
 * Holds one read-only, nullable id string that defaults to empty.
 */
package com.norrarix.flutter

data class EventStartGroupChat
    (
    val id: String? = ""
)
