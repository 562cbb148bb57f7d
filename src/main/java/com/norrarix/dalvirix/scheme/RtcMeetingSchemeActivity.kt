/*
 * Handles a link that carries a meetingId query parameter and routes it by whether RtcManager
 * reports the home screen open. If it is closed, SplashActivity starts with the id in the
 * "rtcMeetingId" extra. If it is open, the id is posted as RtcEventStartMeeting on the default
 * EventBus. onCreate and onNewIntent share one handler, and the activity finishes after every
 * intent.
 */
package com.norrarix.dalvirix.scheme

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dravotia.rtcmeeting.RtcManager
import com.norrarix.dalvirix.SplashActivity
import com.norrarix.flutter.RtcEventStartMeeting

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class RtcMeetingSchemeActivity : Activity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handIntent(intent)
    }

    private fun handIntent(intent: Intent?) {
        val uri = intent?.data
        val meetingId = uri?.getQueryParameter("meetingId")
        Timber.i("RtcMeetingSchemeActivity =====>   $meetingId")
        // A null, empty or literal "undefined" id is only logged and nothing is started.
        if (!meetingId.isNullOrEmpty() && meetingId != "undefined") {
            if (!isExist()) {
                //冷启动
                Timber.i("冷启动： meetingId: ----->  $meetingId")
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra("rtcMeetingId", meetingId)
                startActivity(intent)
            } else {
                //热启动
                Timber.i("热启动： meetingId: ----->  $meetingId")
                EventBus.getDefault()
                    .post(RtcEventStartMeeting(meetingId))
            }
        } else {
            Timber.i("链接传递过来的会议id 为空")
        }
        // Runs on every path, including rejected ids.
        finish()
    }

    private fun isExist(): Boolean {
        return RtcManager.homeIsOpen
    }
}
