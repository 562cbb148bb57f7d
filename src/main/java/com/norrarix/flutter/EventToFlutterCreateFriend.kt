/*
 * Declares a data class with one Int field, type, defaulting to 1.
 */
package com.norrarix.flutter

data class EventToFlutterCreateFriend(val type: Int = 1)
