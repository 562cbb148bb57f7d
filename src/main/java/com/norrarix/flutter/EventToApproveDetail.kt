/*
 * Holds a nullable approveId and a non-null orgId, both mutable; neither has a default, so callers
 * must pass both.
 */
package com.norrarix.flutter

data class EventToApproveDetail
    (
    var approveId: String?,
    var orgId: String
)
