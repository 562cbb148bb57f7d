/*
 * Pairs a read-only, nullable orgId with a mutable map; both default to empty.
 */
package com.norrarix.flutter

data class EventRefreshApprove
    (
    val orgId: String? = "",
    var map: HashMap<String, Any> = HashMap()
)
