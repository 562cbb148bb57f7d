/*
 * Holds a nullable int listType and a non-null orgId, both mutable; neither has a default, so
 * callers must pass both.
 */
package com.norrarix.flutter

data class EventToApproveList
    (
    var listType: Int?,
    var orgId: String
)
