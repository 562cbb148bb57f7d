/*
 * Immutable record linking a frameId and widgetId to a title and integer status.
 */
package com.norrarix.approval.data

data class SelectFrameData(
    val frameId: String,
    val status: Int,
    val title: String,
    val widgetId: String
)
