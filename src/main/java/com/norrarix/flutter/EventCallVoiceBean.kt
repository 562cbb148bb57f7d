package com.norrarix.flutter

/**
 * 用来刷新会议 状态
 */
data class EventCallVoiceBean(val time: Long = 0, val meetingId: String = "", val sendName: String = "")
