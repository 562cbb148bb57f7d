package com.dalvirix.lib.vc

import android.os.Bundle
import android.view.View
import com.dalvirix.lib.vc.view.activity.chat.ChatControlActivity
import com.dalvirix.lib.vc.view.activity.chat.SingleCallActivity
import com.norrarix.common.util.UserHolder
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleCallTest {
    private lateinit var world: VcWorld

    @After
    fun stop() = world.close()

    /** Job H1: a 1:1 video call is created, answered by the other side, and hung up by the caller. */
    @Test
    fun videoCallIsAnsweredAndHungUp() {
        world = VcWorld()
        UserHolder.saveSessionId("u2", "session-u1-u2")
        AppHarness.open<ChatControlActivity>("/vc/create_call", Bundle().apply {
            putInt("callType", 2)
            putStringArrayList("inviteUserIds", arrayListOf("u2"))
        })
        val call = AppHarness.launch(SingleCallActivity::class.java, AppHarness.startedIntent())
        AppHarness.await { call.detailBean != null }
        val row = world.row("calls", call.meetingId)
        assertEquals("2", row.get("type").asString)
        assertEquals("1", row.getAsJsonObject("member").get("u1").asString)
        assertEquals("正在等待对方接听", call.videoState.text.toString())

        // the callee joins on the server and enters the room
        world.api("u2", "PUT", "callkit/v1/meeting/userJoin/mettingId/${call.meetingId}/userId/u2")
        world.remoteEnters("u2", row.get("roomId").asInt)
        AppHarness.await { call.tvTime.visibility == View.VISIBLE }

        world.tap(call.findViewById(R.id.iv_close))
        AppHarness.await { call.isFinishing }
        assertEquals("2", world.row("calls", call.meetingId).get("status").asString)
    }
}
