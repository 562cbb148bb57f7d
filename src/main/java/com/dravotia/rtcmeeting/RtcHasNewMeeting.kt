package com.dravotia.rtcmeeting

/**
 * 有未完成的音视频会议，携带该会议的 id
 */
data class RtcHasNewMeeting(val meetingId: String)
