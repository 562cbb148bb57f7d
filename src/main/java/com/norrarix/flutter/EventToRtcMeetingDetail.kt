package com.norrarix.flutter

/**
 * Opens the Flutter meeting detail page of meetingId in the team orgId; meetingState is passed on
 * to the page.
 */
class EventToRtcMeetingDetail(val orgId: String = "", val meetingId: String = "", val meetingState: Int = 0)
