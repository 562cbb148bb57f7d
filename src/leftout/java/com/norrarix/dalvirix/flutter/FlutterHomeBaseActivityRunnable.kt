/*
 * Wraps a meeting detail in a Runnable that hands it to
 * FlutterHomeBaseActivity.onRtcMeetingDetail.
 */
package com.norrarix.dalvirix.flutter

import com.norrarix.flutter.EventToRtcMeetingDetail

class FlutterHomeBaseActivityRunnable: Runnable{
    private var detail: EventToRtcMeetingDetail? = null

    constructor(detail: EventToRtcMeetingDetail?) {
        this.detail = detail
    }

    override fun run(){
        // The !! throws when the constructor received null.
        FlutterHomeBaseActivity.onRtcMeetingDetail(detail!!)
    }
}
