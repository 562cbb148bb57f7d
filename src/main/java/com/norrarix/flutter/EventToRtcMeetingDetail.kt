package com.norrarix.flutter

/**
 * It has no fields, so only the event type carries meaning.
 */
class EventToRtcMeetingDetail
