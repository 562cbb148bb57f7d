package com.norrarix.flutter

/**
 * Opens the Flutter meeting detail page of meetingId in the team orgId.
 */
class EventToRtcMeetingDetail(val orgId: String = "", val meetingId: String = "")
