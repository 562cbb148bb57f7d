/*
 * Drives a one-to-one call against the test servers. The first test creates a video call through
 * the routed create-call page, lets u2 join on the server and enter the room, then hangs up and
 * checks the stored call row. The second test logs the IM layer in and checks that a call message
 * sent through AudioVideoSendUtil reaches a peer's socket. Each test builds its own VcWorld, which
 * the @After method closes.
 */
package com.dalvirix.lib.vc

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.view.activity.chat.ChatControlActivity
import com.dalvirix.lib.vc.view.activity.chat.SingleCallActivity
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketService
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.UserHolder
import harness.AppHarness
import harness.ImPeer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SingleCallTest {
    /**
     * Must be assigned at the start of every test, because stop() closes it without checking.
     */
    private lateinit var world: VcWorld

    /**
     * Unregisters the test's screens from the event bus, destroys the shared engine and stops the
     * servers, so nothing carries into the next test.
     */
    @After
    fun stop() = world.close()

    /** Job H1: a 1:1 video call is created, answered by the other side, and hung up by the caller. */
    @Test
    fun videoCallIsAnsweredAndHungUp() {
        world = VcWorld()
        UserHolder.saveSessionId("u2", "session-u1-u2")
        // callType 2 with the single invitee u2 is the call the test expects, and the server row's
        // type is checked against the same value below.
        AppHarness.open<ChatControlActivity>("/vc/create_call", Bundle().apply {
            putInt("callType", 2)
            putStringArrayList("inviteUserIds", arrayListOf("u2"))
        })
        // Started activities are only recorded, so the call page is launched by hand from the
        // intent the create-call page started.
        val call = AppHarness.launch(SingleCallActivity::class.java, AppHarness.startedIntent())
        // Once the call page holds its detail, meetingId is used to look the call up in the calls
        // table.
        AppHarness.await { call.detailBean != null }
        val row = world.row("calls", call.meetingId)
        assertEquals("2", row.get("type").asString)
        assertEquals("1", row.getAsJsonObject("member").get("u1").asString)
        assertEquals("正在等待对方接听", call.videoState.text.toString())

        // the callee joins on the server and enters the room
        world.api("u2", "PUT", "callkit/v1/meeting/userJoin/mettingId/${call.meetingId}/userId/u2")
        // The callee's engine enters the room id the server assigned to this call. The wait below
        // then expects the call timer to appear.
        world.remoteEnters("u2", row.get("roomId").asInt)
        AppHarness.await { call.tvTime.visibility == View.VISIBLE }

        // tap sleeps 510 ms first because the app drops a repeat click on the same control within
        // 500 ms.
        world.tap(call.findViewById(R.id.iv_close))
        AppHarness.await { call.isFinishing }
        assertEquals("2", world.row("calls", call.meetingId).get("status").asString)
    }

    /** Job H1: the call's message (here the end of a voice call) reaches the other side over IM. */
    @Test
    fun theCallMessageReachesTheOtherSide() {
        world = VcWorld()
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network internet capability, so the app treats the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val token = AppHarness.imParams(world.servers).token
        val li = ImPeer(world.servers, "u2")
        try {
            val im = ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider
            im.openPage("imInit", Bundle())
            im.openPage("imLogin", Bundle().apply { putString("imLoginToken", token) })
            // Waits until the socket server lists a connection for u1, so the message goes out
            // over a live socket.
            AppHarness.await { world.servers.imSocket.clientTypes("u1").isNotEmpty() }
            // Sends from u1 to u2, addressed to the peer's IM user id, with the duration text as
            // content.
            AudioVideoSendUtil.audioVideoImMsgSend(AppHarness.app, "u1", "u2", li.imUserId, "通话时长00:05", "m1", 1, 12,
                "李四", "", {}, {})
            // Skips frames until the peer receives a C2C request that carries a call payload.
            val frame = li.next { it.hasC2CMsgRequest() && it.c2CMsgRequest.hasCall() }
            assertEquals("通话时长00:05", frame.c2CMsgRequest.call.content)
        } finally {
            // Logout and peer close sit in finally, so the socket is released even when an
            // assertion fails.
            OkWebSocketService.loginOutInit()
            li.close()
        }
    }
}
