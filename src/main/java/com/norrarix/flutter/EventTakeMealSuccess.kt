/*
 * Holds one mutable, nullable json string that defaults to empty.
 */
package com.norrarix.flutter

data class EventTakeMealSuccess
    (
    var json: String? = ""
)
