/*
 * Holds the meeting details returned for a meeting; only topic may be null.
 */
package com.dravotia.rtcmeeting.request.bean

data class MeetingResponse(
    val createTime: Long,
    val finishTime: Long,
    val hostName: String,
    val hostUserId: String,
    val topic: String?,
    val meetingId: String,
    val password: String
)
