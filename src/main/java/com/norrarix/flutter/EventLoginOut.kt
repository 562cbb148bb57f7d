/*
 * Immutable data class holding one integer `type` that defaults to 1.
 */
package com.norrarix.flutter

data class EventLoginOut(val type: Int = 1)
