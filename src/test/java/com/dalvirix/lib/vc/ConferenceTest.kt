/*
 * Exercises the video-conference screens against a VcWorld, whose api call hits the test servers
 * as a named user and whose row reads a stored meeting back, so each test drives screens and then
 * checks the server's rows. Every test builds its own world first and the @After hook closes it.
 * Conferences are made through the conference helper before any screen opens; screens are opened
 * by route through AppHarness or by launching the intent that a tap started. Meeting status and
 * the per-user member map are the main outcomes the assertions compare, as strings.
 */
package com.dalvirix.lib.vc

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.lib.vc.sdk.videolayout.TRTCVideoLayoutManager
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.lib.vc.view.activity.VideoRoomActivity
import com.dalvirix.lib.vc.view.activity.conference.ConferenceDetailActivity
import com.dalvirix.lib.vc.view.activity.conference.ConferenceMemberActivity
import com.dalvirix.lib.vc.view.activity.conference.InviteJoinVideoConversationActivity
import com.dalvirix.lib.vc.view.activity.conference.PlanConferenceActivity
import com.dalvirix.lib.vc.view.activity.conference.QuickJoinConferenceActivity
import com.dalvirix.lib.vc.view.activity.conference.VideoConferenceListActivity
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.sdk.sdkadapter.ConfigHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norrarix.ddbeslibrary.bean.ConversationDetailBean
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class ConferenceTest {
    /**
     * Assigned as the first step of every test and closed after it.
     */
    private lateinit var world: VcWorld

    /**
     * Closes the world the test built.
     */
    @After
    fun stop() = world.close()

    /** A conference of company c1 created by [user] for [invited]; startTime "" starts it now. */
    private fun conference(user: String, invited: List<String>, startTime: String = "\"\""): JsonObject =
        world.api(user, "POST", "meeting/meeting",
            """{"companyId":"c1","title":"周会","desc":"","type":2,"duration":60,"startTime":$startTime,"userIds":${Gson().toJson(invited)}}""")!!.asJsonObject

    /**
     * Reads the stored meetings table straight from the servers' store; the scheduling test takes
     * its last row as the one just planned.
     */
    private fun meetings() = world.servers.store.table("meetings")

    /**
     * Depth-first search: a view of the asked type is returned on its own and its children are not
     * searched; otherwise each child is searched in child order and the results concatenated. So
     * in a dialog whose wheels sit side by side, index 0 is the first wheel in child order.
     */
    private fun <T : View> find(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root)!!)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList()

    /** Job H4: the list shows my conferences, a quick meeting starts at once, a code joins another. */
    @Test
    fun listQuickStartAndJoinByCode() {
        world = VcWorld()
        // Created by u2 with u1 invited and an empty startTime, so the list has one current
        // conference to show.
        conference("u2", listOf("u1"))
        val list = AppHarness.open<VideoConferenceListActivity>("/vc/vc_list", Bundle().apply { putString("companyId", "c1") })
        val rows = list.findViewById<RecyclerView>(R.id.rv_list)
        AppHarness.await { (rows.adapter?.itemCount ?: 0) == 3 } // header, the conference, "more"

        // The quick-start button creates a meeting on the servers at once and starts the room;
        // KEY_START_CONF must be 1 for this path.
        world.tap(list.findViewById(R.id.conference_fast_iv))
        val room = AppHarness.startedIntent()
        assertEquals(VideoRoomActivity::class.java.name, room.component?.className)
        assertEquals(1, room.getIntExtra(VideoConferenceActivity.KEY_START_CONF, 0))
        // The room's meeting id reads the new row back: status "0" and u1 already marked "1" in
        // its member map.
        val quick = world.row("meetings", room.getStringExtra(VideoConferenceActivity.KEY_MEETING_ID)!!)
        assertEquals("0", quick.get("status").asString)
        assertEquals("1", quick.getAsJsonObject("member").get("u1").asString)

        // u3 invites only u2, so u1 is not a member yet; joining by code must add u1, which the
        // last assertion checks.
        val other = conference("u3", listOf("u2"))
        world.tap(list.findViewById(R.id.conference_join_iv))
        val byCode = AppHarness.launch(QuickJoinConferenceActivity::class.java, AppHarness.startedIntent())
        // The code the server returned when creating the conference is typed in as a user would.
        byCode.findViewById<EditText>(R.id.et_input).setText(other.get("code").asString)
        world.tap(byCode.findViewById(R.id.tv_join_conf))
        val invite = AppHarness.startedIntent()
        assertEquals(InviteJoinVideoConversationActivity::class.java.name, invite.component?.className)
        // The code resolves to that conference, and its id reaches the invitation screen as
        // "vcId".
        assertEquals(other.get("meetingId").asString, invite.getStringExtra("vcId"))
        assertTrue(world.row("meetings", other.get("meetingId").asString).getAsJsonObject("member").has("u1"))
    }

    /** Job H5 (with H6's relaunch): an ended conference is scheduled again for a later day. */
    @Test
    fun endedConferenceIsScheduledAgain() {
        world = VcWorld()
        val old = conference("u1", listOf("u2"))
        // Setting status "2" makes the conference ended before its details are read back.
        world.api("u1", "PUT", "meeting/meeting", """{"id":"${old.get("meetingId").asString}","status":"2"}""")
        // The detail read from mettingView is parsed into the same bean type the plan screen takes
        // as "bean", so the screen starts from the old conference's data.
        val detail = Gson().fromJson(world.api("u1", "GET", "meeting/mettingView/${old.get("meetingId").asString}"), ConversationDetailBean::class.java)

        val plan = AppHarness.open<PlanConferenceActivity>("/vc/vc_plan", Bundle().apply {
            putString("companyId", "c1")
            // Type 2, the same type the conference was created with.
            putInt("conversationTypeValue", 2)
            putSerializable("bean", detail)
        })
        world.tap(plan.findViewById(R.id.startTimeLayout))
        val picker = ShadowDialog.getLatestDialog()
        // The first wheel in the picker is taken as the year wheel; moving it one item on puts the
        // new start after the preset one.
        val year = find(picker.window!!.decorView, CustomWheelView::class.java)[0]
        year.currentItem = year.currentItem + 1
        // Confirms the picker through the dialog's own finish button.
        world.tap(world.dialogView(R.id.tv_finish))
        world.tap(plan.findViewById(R.id.startPlan))
        // The plan screen finishes only after submitting, so the new row exists once this wait
        // returns.
        AppHarness.await { plan.isFinishing }

        // The newest row must be the planned one: status "1", the old duration "60", and the same
        // two members u1 and u2.
        val planned = meetings().last()
        assertEquals("1", planned.get("status").asString)
        assertEquals("60", planned.get("duration").asString)
        assertEquals(setOf("u1", "u2"), planned.getAsJsonObject("member").keySet())
    }

    /** The duration picker confirmed as it opens keeps its preselected "30分钟". */
    @Test
    fun preselectedDurationIsConfirmed() {
        world = VcWorld()
        val plan = AppHarness.open<PlanConferenceActivity>("/vc/vc_plan", Bundle().apply { putString("companyId", "c1") })
        world.tap(plan.findViewById(R.id.planTimeLayout))
        // Confirming without turning any wheel must keep the preselected value.
        world.tap(world.dialogView(R.id.confirm))
        assertEquals("30分钟", plan.findViewById<TextView>(R.id.planTTimeText).text.toString())
    }

    /** Job H6: the creator cancels a conference that has not started; it is shown as cancelled. */
    @Test
    fun notStartedConferenceIsCancelled() {
        world = VcWorld()
        // A start one hour (3,600,000 ms) from now keeps the conference not started, which is the
        // state in which the creator's button cancels.
        val id = conference("u1", listOf("u2"), (System.currentTimeMillis() + 3_600_000).toString()).get("meetingId").asString
        val detail = AppHarness.open<ConferenceDetailActivity>("/vc/vc_detail", Bundle().apply {
            putString("vcId", id)
            putString("companyId", "c1")
        })
        val tag = detail.findViewById<TextView>(R.id.conversationTag)
        // The tag is filled after the detail loads, so the test waits for "未开始" before tapping.
        AppHarness.await { tag.text.toString() == "未开始" }
        world.tap(detail.findViewById(R.id.enterConversation))
        AppHarness.await { tag.text.toString() == "已取消" }
        // The cancellation is stored as status "3".
        assertEquals("3", world.row("meetings", id).get("status").asString)
    }

    /** Job H7: an invitation is answered and the invited user enters the conference room. */
    @Test
    fun invitationIsAnswered() {
        world = VcWorld()
        // u2 creates it with u1 and u3 invited, so the member count the screen shows is three: the
        // creator plus two invited.
        val id = conference("u2", listOf("u1", "u3")).get("meetingId").asString
        val invite = AppHarness.open<InviteJoinVideoConversationActivity>("/vc/InviteJoinVideoConversationActivity", Bundle().apply {
            putString("vcId", id)
        })
        val count = invite.findViewById<TextView>(R.id.joinNumText)
        // The count text is empty until the detail arrives, hence the wait before comparing it.
        AppHarness.await { count.text.isNotEmpty() }
        assertEquals("会议成员(3人)", count.text.toString())
        world.tap(invite.findViewById(R.id.answerLayout))
        val room = AppHarness.startedIntent()
        assertEquals(VideoRoomActivity::class.java.name, room.component?.className)
        // Answering marks u1 as "1" in the member map before the room starts.
        assertEquals("1", world.row("meetings", id).getAsJsonObject("member").get("u1").asString)
    }

    /** An invitation to a conference that was cancelled meanwhile cannot be answered. */
    @Test
    fun invitationToCancelledConferenceCloses() {
        world = VcWorld()
        val id = conference("u2", listOf("u1"), (System.currentTimeMillis() + 3_600_000).toString()).get("meetingId").asString
        // The creator sets status "3" before the invitation opens, as if it was cancelled while
        // ringing.
        world.api("u2", "PUT", "meeting/meeting", """{"id":"$id","status":"3"}""")
        val invite = AppHarness.open<InviteJoinVideoConversationActivity>("/vc/InviteJoinVideoConversationActivity", Bundle().apply {
            putString("vcId", id)
        })
        // Each poll also runs the main looper 400 ms ahead, so messages the screen posts with a
        // delay get to run and can finish it.
        AppHarness.await { org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); invite.isFinishing }
        // u1 keeps "0": the invitation was never answered.
        assertEquals("0", world.row("meetings", id).getAsJsonObject("member").get("u1").asString)
    }

    /** Job H8: in the room the mic is opened, a colleague's video shows, members open, and the user leaves. */
    @Test
    fun meetingControlsAndParticipants() {
        world = VcWorld()
        val created = conference("u2", listOf("u1", "u3"))
        val id = created.get("meetingId").asString
        // u2 joins first on the server; u1's join response carries the appid and sig the room
        // needs.
        world.api("u2", "PUT", "meeting/v1/meeting/userJoin/mettingId/$id/userId/u2")
        val join = world.api("u1", "PUT", "meeting/v1/meeting/userJoin/mettingId/$id/userId/u1")!!.asJsonObject
        // A plain activity only serves as the starter; the entity carries the join's appid and sig
        // and the creation's roomId and code, and the intent it starts is launched next.
        VideoConferenceActivity.enterConference(
            org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get(),
            EnterConferenceEntity("u2", "c1", "", join.get("appid").asInt, created.get("roomId").asInt,
                join.get("sig").asString, id, created.get("code").asString)
        )
        val room = AppHarness.launch(VideoRoomActivity::class.java, AppHarness.startedIntent())
        val tiles = room.findViewById<TRTCVideoLayoutManager>(R.id.trtc_video_view_layout)
        // The wait lasts until the layout holds u1's tile at index 0.
        AppHarness.await { tiles.findCloudViewView("u1", 0) != null }

        world.tap(room.findViewById(R.id.iv_mic))
        // The mic tap is read back from the shared ConfigHelper instance, not from the view.
        assertTrue(ConfigHelper.getInstance().audioConfig.isEnableAudio)

        // u2 then enters the room as a remote user; its tile must render a stream and show the
        // name "李四".
        world.remoteEnters("u2", created.get("roomId").asInt)
        AppHarness.await { tiles.findCloudViewView("u2", 0)?.renderingStream != null }
        assertEquals("李四", tiles.getShownName("u2"))

        world.tap(room.findViewById(R.id.ll_members))
        val members = AppHarness.launch(ConferenceMemberActivity::class.java, AppHarness.startedIntent())
        // The member list opens and does not close at once.
        assertFalse(members.isFinishing)

        // not the creator: closing offers leaving only
        world.tap(room.findViewById(R.id.iv_close))
        // Only the quit button is tapped in the close dialog; the room must finish.
        world.tap(world.dialogView(R.id.tv_quit))
        AppHarness.await { room.isFinishing }
        assertEquals("2", world.row("meetings", id).getAsJsonObject("member").get("u1").asString)
        // Leaving marks u1 "2" while the meeting keeps status "0", so one member quitting does not
        // end it.
        assertEquals("0", world.row("meetings", id).get("status").asString)
    }
}
