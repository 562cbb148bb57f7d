package com.norrarix.dalvirix.flutter

import com.norrarix.flutter.EventToRtcMeetingDetail

// Runs the meeting detail handler of FlutterHomeBaseActivity with the captured event.
class FlutterHomeBaseActivityExternalSyntheticLambda9(val detail: EventToRtcMeetingDetail) : Runnable {
    /**
     * Passes the event captured at construction to onMeetingDetailEvent.
     */
    override fun run() {
        FlutterHomeBaseActivity.onMeetingDetailEvent(detail)
    }
}
