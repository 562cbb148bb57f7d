/*
 * Holds a mutable, nullable list of member strings; by default each instance gets a new empty
 * ArrayList.
 */
package com.norrarix.flutter

data class EventSelectMember
    (
    var members: List<String>? = ArrayList()
)
