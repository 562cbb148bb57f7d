/*
 * Immutable value type with one integer `type`, defaulting to 1, compared by value.
 */
package com.norrarix.flutter

data class EventResetLoginIM(val type: Int = 1)
