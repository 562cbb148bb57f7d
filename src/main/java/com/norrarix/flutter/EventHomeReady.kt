/*
 * Holds one private message that defaults to empty; it still takes part in equality and toString.
 */
package com.norrarix.flutter

data class EventHomeReady(private val msg: String = "")
