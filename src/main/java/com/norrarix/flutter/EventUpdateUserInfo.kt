/*
 * Holds one Int field, type, defaulting to 1; instances compare by value.
 */
package com.norrarix.flutter

data class EventUpdateUserInfo(val type: Int = 1)
