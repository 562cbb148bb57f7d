/*
 * Group and one-to-one call flows on VcWorld's test servers: starting a call from chat, answering
 * and refusing a ringing page, and using the /vc/service router service. Calls live in the "calls"
 * table and are read back with world.row; groupCallBy has another user create a call in group g1
 * through the callkit v2 route with u1 and u3 invited. The assertions expect u1 to be the local
 * user, for example in member sets and in the member that answering marks. The refusal test
 * listens on the default EventBus for the IM message the page sends.
 */
package com.dalvirix.lib.vc

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.sdk.videolayout.TRTCVideoLayoutManager
import com.dalvirix.lib.vc.service.VideoConferenceService
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.lib.vc.view.activity.chat.ChatControlActivity
import com.dalvirix.lib.vc.view.activity.chat.GroupCallActivity
import com.dalvirix.lib.vc.view.activity.chat.InviteMediaChatActivity
import com.google.gson.JsonParser
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupCallTest {
    /**
     * Assigned as the first step of every test and closed after it.
     */
    private lateinit var world: VcWorld

    /**
     * Closes the world the test built.
     */
    @After
    fun stop() = world.close()

    /**
     * Creates a call in group g1 as [user] with u1 and u3 invited; the returned object carries at
     * least meetingId and roomId, which the tests read.
     */
    private fun groupCallBy(user: String, type: Int = 2): com.google.gson.JsonObject =
        world.api(user, "POST", "callkit/meeting/v2",
            """{"groupId":"g1","type":$type,"userIds":["u1","u3"],"groupName":"项目组","groupLogo":""}""")!!.asJsonObject

    /** Job H2: a group call is started from the chat; a member enters the room; the caller quits. */
    @Test
    fun groupCallIsStartedAndQuit() {
        world = VcWorld()
        // The chat page creates the call on the servers and starts the call screen; that intent is
        // launched so the screen runs.
        AppHarness.open<ChatControlActivity>("/vc/create_call", Bundle().apply {
            putString("groupId", "g1")
            putString("groupName", "项目组")
            putInt("callType", 2)
            putStringArrayList("inviteUserIds", arrayListOf("u2", "u3"))
        })
        val call = AppHarness.launch(GroupCallActivity::class.java, AppHarness.startedIntent())
        val row = world.row("calls", call.meetingId)
        assertEquals("g1", row.get("groupId").asString)
        // u2 and u3 were invited, and the stored member map also holds u1, the local user.
        assertEquals(setOf("u1", "u2", "u3"), row.getAsJsonObject("member").keySet())

        // u2 joins on the server and then enters the room as a remote user, so its tile appears
        // with the name "李四".
        world.api("u2", "PUT", "callkit/v1/meeting/userJoin/mettingId/${call.meetingId}/userId/u2")
        world.remoteEnters("u2", row.get("roomId").asInt)
        val tiles = call.findViewById<TRTCVideoLayoutManager>(R.id.trtc_video_view_layout)
        AppHarness.await { tiles.findCloudViewView("u2", 0) != null }
        assertEquals("李四", tiles.getShownName("u2"))

        // with another member in the call, closing offers quitting, not ending
        world.tap(call.findViewById(R.id.iv_close))
        // Quit is tapped, not end; afterwards u1 is marked "2" and the call keeps status "0".
        world.tap(world.dialogView(R.id.tv_quit))
        AppHarness.await { call.isFinishing }
        val after = world.row("calls", call.meetingId)
        assertEquals("2", after.getAsJsonObject("member").get("u1").asString)
        assertEquals("0", after.get("status").asString)
    }

    /** Job H3: an incoming group call rings and is answered into the call screen. */
    @Test
    fun incomingGroupCallIsAnswered() {
        world = VcWorld()
        val created = groupCallBy("u2")
        val meetingId = created.get("meetingId").asString
        // Opens the ringing page for u2's call as a group call; the count then reads three
        // members: u2 plus u1 and u3.
        val page = AppHarness.open<InviteMediaChatActivity>("/vc/InviteMediaChatActivity", Bundle().apply {
            putString("groupId", "g1")
            putString("meetingId", meetingId)
            putString("targetName", "李四")
            putString("targetId", "u2")
            putString("groupName", "项目组")
            putBoolean("isGroup", true)
        })
        val count = page.findViewById<TextView>(R.id.joinNumText)
        // The count text stays empty until the call's detail loads.
        AppHarness.await { count.text.isNotEmpty() }
        assertEquals("通话成员(3人)", count.text.toString())

        world.tap(page.findViewById(R.id.answerLayout))
        val intent = AppHarness.startedIntent()
        assertEquals(GroupCallActivity::class.java.name, intent.component?.className)
        // Answering a group call must start the call screen with KEY_START_CONF 14, mark u1 "1" on
        // the server and finish the ringing page.
        assertEquals(14, intent.getIntExtra(VideoConferenceActivity.KEY_START_CONF, 0))
        assertEquals("1", world.row("calls", meetingId).getAsJsonObject("member").get("u1").asString)
        assertTrue(page.isFinishing)
    }

    /** Refusing a 1:1 call tells the caller over IM (type 14) and closes the ringing page. */
    @Test
    fun incomingSingleCallIsRefused() {
        world = VcWorld()
        // A session id is stored under u2 before the call is made and the page opens.
        com.norrarix.common.util.UserHolder.saveSessionId("u2", "session-u1-u2")
        // The older callkit route with no group and u1 as the only invitee makes a one-to-one call
        // by u2.
        val meetingId = world.api("u2", "POST", "callkit/meeting", """{"groupId":"","type":1,"userIds":["u1"]}""")!!
            .asJsonObject.get("meetingId").asString
        val sent = ArrayList<String>()
        // Each EventFlutterIM posted on the default bus has its data added to sent.
        val listener = object {
            @org.greenrobot.eventbus.Subscribe
            fun onIm(event: com.norrarix.flutter.EventFlutterIM) { sent.add(event.data) }
        }
        // Registered before the page opens so the refusal's message is caught.
        org.greenrobot.eventbus.EventBus.getDefault().register(listener)
        try {
            val page = AppHarness.open<InviteMediaChatActivity>("/vc/InviteMediaChatActivity", Bundle().apply {
                putString("meetingId", meetingId)
                putString("targetName", "李四")
                putString("targetId", "u2")
            })
            val type = page.findViewById<TextView>(R.id.conversationTypeText)
            AppHarness.await { type.text.isNotEmpty() }
            assertEquals("邀请您进行语音通话", type.text.toString())
            world.tap(page.findViewById(R.id.refuseLayout))
            AppHarness.await { page.isFinishing }
            // single requires exactly one message; it must carry msgType 14 and this call's
            // meetingId.
            val message = JsonParser().parse(sent.single()).asJsonObject
            assertEquals(14, message.get("msgType").asInt)
            assertEquals(meetingId, message.get("meetingId").asString)
        } finally {
            // Unregistered in finally so a failed assertion does not leave the listener on the
            // shared bus.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener)
        }
    }

    /** Job K5: /vc/service checks a group's call, joins it and enters the room. */
    @Test
    fun vcServiceChecksJoinsAndEnters() {
        world = VcWorld()
        val meetingId = groupCallBy("u2", type = 1).get("meetingId").asString
        // The router builds the service by its path; the test calls it as another module would,
        // through Bundles and string callbacks.
        val service = ARouter.getInstance().build("/vc/service").navigation() as VideoConferenceService

        var check = ""
        service.service("checkGroupCall", Bundle().apply { putString("groupId", "g1") }) { check = it }
        // The callback answers later, so the test waits until it has filled the string.
        AppHarness.await { check.isNotEmpty() }
        val detail = JsonParser().parse(check).asJsonObject
        // The check returns the group's current call, whose id must be the call made above.
        assertEquals(meetingId, detail.get("id").asString)

        var join = ""
        service.service("joinGroupCall", Bundle().apply {
            putString("meetingId", meetingId)
            putString("userId", "u1")
        }) { join = it }
        AppHarness.await { join.isNotEmpty() }
        // The join's answer wraps its data in a "success" object holding the sig and appid.
        val joined = JsonParser().parse(join).asJsonObject.getAsJsonObject("success")
        assertNotNull(joined.get("sig"))

        // enterRoom needs a FragmentActivity to start from; a bare one is built for it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        service.openPageWithResult(host, "enterRoom", Bundle().apply {
            putString("meetingId", meetingId)
            putInt("roomId", detail.get("roomId").asInt)
            putInt("appid", joined.get("appid").asInt)
            putString("sig", joined.get("sig").asString)
            putString("groupId", "g1")
            putInt("callType", 1)
        }) {}
        val intent = AppHarness.startedIntent()
        assertEquals(GroupCallActivity::class.java.name, intent.component?.className)
        // With callType 1 the call screen starts with KEY_START_CONF 13, and the sig from the join
        // is passed on unchanged.
        assertEquals(13, intent.getIntExtra(VideoConferenceActivity.KEY_START_CONF, 0))
        assertEquals(joined.get("sig").asString, intent.getStringExtra(VideoConferenceActivity.KEY_USER_SIG))
    }
}
