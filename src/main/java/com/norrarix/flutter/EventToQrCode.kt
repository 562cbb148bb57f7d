/*
 * Holds one mutable, nullable name string that defaults to empty.
 */
package com.norrarix.flutter

data class EventToQrCode
    (
    var name: String? = ""
)
