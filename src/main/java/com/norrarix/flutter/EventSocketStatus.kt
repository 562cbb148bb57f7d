/*
 * Holds one mutable, nullable int status that defaults to zero and is compared by value.
 */
package com.norrarix.flutter

data class EventSocketStatus
    (
    var status: Int? = 0
)
