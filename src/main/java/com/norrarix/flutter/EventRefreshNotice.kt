/*
 * Holds a mutable int type that defaults to 1 and a mutable, nullable orgId that defaults to
 * empty.
 */
package com.norrarix.flutter

data class EventRefreshNotice
    (
    var type: Int = 1,
    var orgId: String? = ""
)
