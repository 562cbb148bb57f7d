/*
 * Looks up the meeting number typed on this screen over the network and, when the response carries
 * a meeting, posts a start-meeting event with that meeting's id, then closes the screen.
 */
package com.dravotia.rtcmeeting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravotia.rtcmeeting.request.RtcNetUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.RtcEventStartMeeting
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 音视频会议：聊天中的会议消息打开此页，输入会议号加入会议。
 * A meeting that exists is entered the way a meeting link enters it (RtcEventStartMeeting); an
 * unknown one is answered with the server's message.
 */
@Route(path = "/rtc_meeting/RtcMeetingActivity")
class RtcMeetingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rtc_meeting)
        // The EditText with id etttt is read again on every tap, so edits made after the screen
        // opens are used.
        val meetingIdEt = findViewById<EditText>(R.id.etttt)
        findViewById<View>(R.id.createRoom).setOnClickListener {
            val meetingId = meetingIdEt.text.toString().trim()
            // The text is trimmed first, so an entry of only spaces counts as empty and shows the
            // prompt without sending a request.
            if (meetingId.isEmpty()) {
                toast(this, "请输入会议号")
                return@setOnClickListener
            }
            // The lookup runs in lifecycleScope, so it is cancelled if the screen is destroyed
            // before the answer arrives; a response with null data ends the coroutine without
            // posting or finishing.
            lifecycleScope.launch {
                val meeting = RtcNetUtil.getMeetingInfo(meetingId).data ?: return@launch
                // The event carries the meeting id from the response, not the typed text.
                EventBus.getDefault().post(RtcEventStartMeeting(meeting.meetingId))
                finish()
            }
        }
    }
}
