/*
 * Holds a self flag that defaults to false and a non-null list of url strings that defaults to
 * empty.
 */
package com.norrarix.flutter

data class EventShareFile
    (
    var self: Boolean = false,
    var urls: List<String> = ArrayList()
)
