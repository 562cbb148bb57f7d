/*
 * Holds one mutable, nullable body string that defaults to empty.
 */
package com.norrarix.flutter

data class EventRequestPermission
    (
    var body: String? = ""
)
