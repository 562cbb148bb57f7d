/*
 * Event object carrying the id of a meeting to start.
 */
package com.norrarix.flutter

data class RtcEventStartMeeting(
    val meetingId: String
)
