/*
 * Holds one mutable, nullable map keyed by strings; each instance built with the default gets its
 * own new empty HashMap.
 */
package com.norrarix.flutter

data class EventReOpenWeb
    (
    var appChatId: HashMap<String, Any>? = HashMap()
)
