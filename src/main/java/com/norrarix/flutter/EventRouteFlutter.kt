/*
 * Holds one mutable, nullable json string that defaults to empty and is not parsed here.
 */
package com.norrarix.flutter

data class EventRouteFlutter
    (
    var json: String? = ""
)
