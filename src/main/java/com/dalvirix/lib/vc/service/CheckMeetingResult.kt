/*
 * Result of a meeting check; every field is nullable.
 */
package com.dalvirix.lib.vc.service

data class CheckMeetingResult(
    val meetingId: String?,
    val userId: String?,
    val title: String?,
    val status: String?,
)
