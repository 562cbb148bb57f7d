/*
 * Holds one mutable, nullable int status that defaults to zero, and the data class compares
 * instances by it.
 */
package com.norrarix.flutter

data class EventReConnect
    (
    var status: Int? = 0
)
