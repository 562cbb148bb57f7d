/*
 * Holds an int type that defaults to 2, optional forward text, and a mutable merge flag that
 * starts false.
 */
package com.norrarix.flutter

data class EventOpenFlutterForward
    (
    val type: Int = 2,
    val forwardText: String? = "",
    var isMerge: Boolean = false
)
