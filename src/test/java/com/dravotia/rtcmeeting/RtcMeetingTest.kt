/*
 * Drives the meeting screen end to end under Robolectric. Each test starts fresh servers, signs a
 * user in and opens LiveActivity through RtcManager.openPageAndEnterRoom. A Peer plays the other
 * participant with a sub-engine in the same room and its own meeting-socket connection. Peers
 * record engine callbacks in events and socket frames in received, so assertions poll those lists,
 * toasts and the server store through AppHarness.await. Every controller and peer a test creates
 * goes into screens or peers, and stop() tears them down after the test. The servers must be
 * running before any peer connects or screen opens, because both take their URLs and tokens from
 * s.
 */
package com.dravotia.rtcmeeting

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dravotia.rtcmeeting.activities.LiveActivity
import com.dravotia.rtcmeeting.widget.RtcMicAnimationView
import com.norrarix.flutter.RtcEventStartMeeting
import harness.AppHarness
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servers.Servers
import servers.meeting.MEETINGS
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The RTC meeting job: entered as the channel method jumpMeeting enters it
 * (RtcManager.openPageAndEnterRoom), run against the API and meeting-socket replacements, with the
 * other participant as a second engine in the same room and a client of the meeting socket.
 */
@RunWith(RobolectricTestRunner::class)
class RtcMeetingTest {
    /**
     * Set anew in start() for every test. The peers, joined() and jumpMeeting read its socket URL,
     * API URL, token issuer and meeting table from it.
     */
    private lateinit var s: Servers
    /**
     * Holds the controllers in creation order. stop() destroys them newest first, so the meeting
     * screen goes before the home it was opened from, and runCatching keeps one failing teardown
     * from skipping the rest.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * Filled only by Peer's init block, so every peer built in a test is made to leave in stop(),
     * whether or not it ever connected.
     */
    private val peers = ArrayList<Peer>()

    /**
     * This value is both the suffix of the meeting-socket URL and the engine's room id. Peer.enter
     * calls toInt() on it, so it has to stay numeric.
     */
    private val room = "30001"          // seeded meeting, hosted by u1002
    /**
     * Parsed with toInt() for the peers' TRTCParams and written as text into
     * RtcManager.TRTC_SDK_APPID, so the app user and the peers enter under the same app id.
     */
    private val appId = "1400000001"

    @Before
    fun start() {
        s = AppHarness.startServers()
        // Granted on the application shadow before any screen opens, so the meeting screen finds
        // camera, microphone, storage and phone-state permission already held.
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun stop() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        peers.forEach { it.leave() }
        // The shared instance is destroyed only after the peers have exited their sub-clouds of
        // it. The servers are shut down last.
        TRTCCloud.destroySharedInstance()
        s.shutdown()
    }

    /** Another participant: its own engine in the room and its own meeting-socket client. */
    inner class Peer(val userId: String) {
        /**
         * createSubCloud gives each peer a second engine next to the app's shared instance, so two
         * users can sit in one room inside one process.
         */
        val engine: TRTCCloud = TRTCCloud.sharedInstance(AppHarness.app).createSubCloud()
        /**
         * Engine callbacks flattened to strings such as "audio u1001 false" or "left u1001". It is
         * a copy-on-write list so the test can read it while callbacks append to it.
         */
        val events = CopyOnWriteArrayList<String>()
        /**
         * Every text frame the meeting socket delivers to this peer, kept raw. The dissolve test
         * searches these frames for a substring.
         */
        val received = CopyOnWriteArrayList<String>()
        /**
         * Stays null until connect() runs. command() needs connect() first, and leave() works
         * either way.
         */
        private var socket: WebSocket? = null

        init {
            // The peer registers itself during construction, so even a peer that never enters is
            // cleaned up.
            peers += this
            engine.addListener(object : TRTCCloudListener() {
                override fun onRemoteUserLeaveRoom(userId: String, reason: Int) { events += "left $userId" }
                override fun onUserAudioAvailable(userId: String, available: Boolean) { events += "audio $userId $available" }
                override fun onUserSubStreamAvailable(userId: String, available: Boolean) { events += "share $userId $available" }
            })
        }

        fun enter() {
            // Enters as a video call with the signature "sig-" plus the user id, the same form
            // jumpMeeting passes for the app user.
            engine.enterRoom(TRTCCloudDef.TRTCParams(appId.toInt(), userId, "sig-$userId", room.toInt(), "", ""),
                TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
            // Starts a camera preview into a throwaway view and speech-quality audio, so the peer
            // publishes both streams into the room.
            engine.startLocalPreview(true, TXCloudVideoView(AppHarness.app))
            engine.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        }

        fun connect() {
            // The URL is the meeting-socket base followed by the room number. The bearer token is
            // issued by the store for this peer's user.
            val request = Request.Builder().url(s.meetingSocketUrl + room)
                .header("Authorization", "Bearer ${s.store.issueToken(userId)}").build()
            socket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { received += text }
            })
            // Returns only once the server lists this user in the meeting's joined array, so a
            // command sent afterwards comes from a registered participant.
            AppHarness.await(clockMs = 100) { joined().contains(userId) }
        }

        /** A host command as the host's client sends it (RtcCommandResp). */
        fun command(id: Int, value: Int) {
            // Sends one frame whose data array holds a single id/value pair, with this peer as
            // senderId and an empty userId. The !! throws if connect() was never called.
            socket!!.send("""{"meetingId":"$room","userId":"","senderId":"$userId","data":[{"id":$id,"value":$value}]}""")
        }

        fun leave() {
            // Close code 1000 is the normal closure. The ?. skips the close when connect() was
            // never called.
            socket?.close(1000, null)
            engine.exitRoom()
        }
    }

    /**
     * Reads the seeded meeting row and flattens its joined array to user id strings. It throws if
     * the row is missing.
     */
    private fun joined(): List<String> = s.store.byId(MEETINGS, room)!!.getAsJsonArray("joined").map { it.asString }

    /**
     * [userId] signed in, the Flutter home hands on jumpMeeting's arguments (app id, room, user
     * signature) as its dispatcher does; returns the meeting screen it opens.
     */
    private fun jumpMeeting(userId: String): LiveActivity {
        AppHarness.signIn(s, userId)
        // A bare FragmentActivity is the context handed to openPageAndEnterRoom, and its
        // controller is kept for teardown.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screens += it }.get()
        RtcManager.TRTC_SDK_APPID = appId
        // This call does not build the screen itself. It starts an intent, which the harness then
        // hands back.
        RtcManager.openPageAndEnterRoom(home, 1, 1, 1, room, userId, "sig-$userId")
        val intent = AppHarness.startedIntent()
        // The started intent must target LiveActivity. It is then replayed through Robolectric, so
        // the screen is built with exactly the extras the app put in.
        assertEquals(LiveActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(LiveActivity::class.java, intent).setup().also { screens += it }.get()
        // Returns only after the server counts the user in, so every test starts from a meeting
        // the user has already joined.
        AppHarness.await(clockMs = 100) { joined().contains(userId) }
        return screen
    }

    /**
     * A depth-first walk that collects every view carrying the id, the root included. The tiles
     * repeat the same ids, so each tile contributes one match, in view order.
     */
    private fun views(v: View, id: Int): List<View> = when {
        v.id == id -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it), id) }
        else -> emptyList()
    }

    /** The names on the tiles shown. */
    private fun tiles(a: Activity) = views(a.window.decorView, R.id.item_surface_name).map { (it as TextView).text.toString() }

    private fun click(a: Activity, text: String) {
        // Takes the first TextView whose text equals the label exactly, and fails with "no" plus
        // the label if there is none.
        var view: View = checkNotNull(textViews(a.window.decorView).firstOrNull { it.text.toString() == text }) { "no $text" }
        // a label is clicked through the button it belongs to
        while (!view.isClickable) view = view.parent as View
        // performClick must report that a listener handled the click. A button with no listener
        // fails the test here.
        assertTrue(view.performClick())
    }

    /**
     * Returns every TextView under v. Buttons and EditTexts are TextViews too, so their labels are
     * found as well.
     */
    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Confirms the meeting's prompt (CommonRtcDialogFragment). */
    private fun confirm(a: FragmentActivity) {
        // Polls first, because the prompt fragment may be added only after the click that asks for
        // it returns. It then clicks the confirm view of the first matching fragment.
        AppHarness.await(clockMs = 100) { a.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.confirm) != null } }
        val dialog = a.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.confirm) != null }
        assertTrue(dialog.requireView().findViewById<View>(R.id.confirm).performClick())
    }

    @Test
    fun memberJoinsFromJumpMeetingAndRunsTheMeeting() {
        // The host enters the room and connects its socket before the app user arrives, so the app
        // finds the host already present.
        val host = Peer("u1002").apply { enter(); connect() }
        val live = jumpMeeting("u1001")

        // tiles: me and the host, named by the card the server gives
        AppHarness.await(clockMs = 100) { tiles(live).containsAll(listOf("张三", "李四")) }

        // the host mutes everyone: my microphone goes off, and the host hears it go
        host.command(1001, 1)
        // The mute is observed from the far side: the host's engine reports u1001's audio becoming
        // unavailable.
        AppHarness.await(clockMs = 100) { host.events.contains("audio u1001 false") }
        assertEquals("主持人已开启全体静音, 您的麦克风已关闭", ShadowToast.getTextOfLatestToast())

        // the host takes the members' cameras: mine goes off and stays off, the server keeps the rule
        host.command(1005, 0)
        AppHarness.await(clockMs = 100) { ShadowToast.getTextOfLatestToast() == "主持人已关闭参会人摄像头权限，您的摄像头已关闭" }
        // After the camera rule is set, tapping the video button is refused with a toast. The
        // server's permission object keeps video at 0.
        click(live, "开启视频")
        assertEquals("此会议设置为不允许开启视频", ShadowToast.getTextOfLatestToast())
        assertEquals(0, s.store.byId(MEETINGS, room)!!.getAsJsonObject("permission").get("video").asInt)

        // the host shares a screen: it fills the page
        host.engine.startScreenCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, TRTCCloudDef.TRTCVideoEncParam(), TRTCCloudDef.TRTCScreenShareParams())
        // Both conditions must hold at once: the share toast is the latest one, and the tiles have
        // shrunk to exactly one name.
        AppHarness.await(clockMs = 100) { ShadowToast.getTextOfLatestToast() == "共享屏幕已开启" && tiles(live) == listOf("李四") }
        host.engine.stopScreenCapture()

        // the invitation is copied with the meeting's number and topic
        click(live, "邀请")
        // Invite opens a dialog, and its copy icon puts the invitation on the system clipboard.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.rtc_share_copy_icon).performClick())
        val copied = (AppHarness.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied text is the assertion message, so a failure shows what was actually copied.
        assertTrue(copied, copied.contains("会议主题: 周例会") && copied.contains("担当会议：$room"))

        // leaving: the server no longer counts me, the host sees me go
        click(live, "离开")
        confirm(live)
        // Confirming the leave prompt finishes the screen. Only after that do the server's joined
        // list and the host's engine have to reflect the departure.
        AppHarness.await(clockMs = 100) { live.isFinishing }
        AppHarness.await(clockMs = 100) { !joined().contains("u1001") && host.events.contains("left u1001") }
    }

    @Test
    fun speakerOffMovesTheSoundToTheEarpieceAndKeepsTheMicrophone() {
        val host = Peer("u1002").apply { enter(); connect() }
        val live = jumpMeeting("u1001")
        // Waits until the host hears the app user's microphone. Without this, the later check that
        // the audio never went false would prove nothing.
        AppHarness.await(clockMs = 100) { host.events.contains("audio u1001 true") }

        click(live, "扬声器")
        // idle() runs the queued main-looper work, so the route change is applied before it is
        // read.
        AppHarness.idle()
        // The route is read from the shared instance, not from a peer's sub-cloud.
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE, TRTCCloud.sharedInstance(AppHarness.app).audioRoute)
        assertFalse(host.events.contains("audio u1001 false"))
    }

    @Test
    fun aSpeakersMicrophoneFillsAndEmptiesOnItsTile() {
        // The peer is not kept in a variable, because only its presence matters here: it supplies
        // the second tile.
        Peer("u1002").apply { enter(); connect() }
        val live = jumpMeeting("u1001")
        AppHarness.await(clockMs = 100) { tiles(live).containsAll(listOf("张三", "李四")) }
        // The first microphone view in view order, found inside the first tile.
        val mic = views(live.window.decorView, R.id.item_surface_audio).first() as RtcMicAnimationView
        var pulses = 0
        // the first pulse lays the fill out; through the next, the fill's drawn height is taken frame by frame
        mic.playVoicePulse { pulses++ }
        // pulses counts completed pulses. The first pulse only has to end before measuring begins.
        AppHarness.await(clockMs = 100) { pulses == 1 }
        val heights = ArrayList<Int>()
        // This frame callback re-posts itself until the second pulse completes. Each frame it
        // records the fill view's visible height, or 0 when the fill is fully hidden.
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                val shown = Rect()
                heights += if (mic.bgView!!.getGlobalVisibleRect(shown)) shown.height() else 0
                if (pulses < 2) Choreographer.getInstance().postFrameCallback(this)
            }
        })
        mic.playVoicePulse { pulses++ }
        AppHarness.await(clockMs = 100) { pulses == 2 }
        // it rises to the tile's full height and falls back
        assertTrue(heights.toString(), heights.any { it in 1 until mic.height } && heights.max() == mic.height)
    }

    @Test
    fun hostLeavingDissolvesTheMeetingForItsMembers() {
        // Here the roles are swapped: the app user is the host u1002 and the peer is a member.
        val member = Peer("u1001").apply { enter(); connect() }
        val live = jumpMeeting("u1002")
        AppHarness.await(clockMs = 100) { tiles(live).containsAll(listOf("李四", "张三")) }

        click(live, "离开")
        confirm(live)
        AppHarness.await(clockMs = 100) { live.isFinishing }
        // The member's socket must receive a frame containing "id":1002, and the meeting row must
        // end with status dismissed.
        AppHarness.await(clockMs = 100) { member.received.any { it.contains("\"id\":1002") } }
        assertEquals("dismissed", s.store.byId(MEETINGS, room)!!.get("status").asString)
    }

    @Test
    fun memberIsShownTheWayOutWhenTheHostDissolves() {
        val host = Peer("u1002").apply { enter(); connect() }
        val live = jumpMeeting("u1001")
        // the host's client dissolves the meeting on the server
        val response = OkHttpClient().newCall(Request.Builder().url(s.apiUrl + "meet/trc/api/room/dissolve/$room")
            .header("Authorization", "Bearer ${s.store.issueToken(host.userId)}").delete().build()).execute()
        // The JSON body must carry code 1 for the dissolve to count as accepted.
        assertTrue(response.body()!!.string().contains("\"code\":1"))

        // Waits until some fragment of the screen shows the dissolved message. confirm() then
        // closes it, and the screen must finish.
        AppHarness.await(clockMs = 100) { textViews(live.window.decorView).isNotEmpty() && live.supportFragmentManager.fragments.any { f ->
            f.view?.let { v -> textViews(v).any { it.text.toString() == "会议已解散" } } == true } }
        confirm(live)
        AppHarness.await(clockMs = 100) { live.isFinishing }
    }

    /**
     * An EventBus subscriber that records the meetingId of every start-meeting event. It is a
     * named class so a single test can register and unregister it.
     */
    class Starts {
        val ids = CopyOnWriteArrayList<String>()
        @Subscribe
        fun on(e: RtcEventStartMeeting) { ids += e.meetingId }
    }

    @Test
    fun meetingFromChatIsEnteredByItsNumber() {
        AppHarness.signIn(s, "u1001")
        // Registered before the entry screen opens. The finally block unregisters it, so the
        // default bus keeps no reference after the test.
        val starts = Starts().also { EventBus.getDefault().register(it) }
        try {
            val entry = AppHarness.open<RtcMeetingActivity>("/rtc_meeting/RtcMeetingActivity")
            entry.findViewById<View>(R.id.createRoom).performClick()
            // An empty number is refused with a toast.
            assertEquals("请输入会议号", ShadowToast.getTextOfLatestToast())

            entry.findViewById<EditText>(R.id.etttt).setText("99999")
            entry.findViewById<View>(R.id.createRoom).performClick()
            // An unknown number gets the not-found toast and must post no start event.
            AppHarness.await(clockMs = 100) { ShadowToast.getTextOfLatestToast() == "会议不存在或已结束" }
            assertTrue(starts.ids.isEmpty())

            entry.findViewById<EditText>(R.id.etttt).setText(room)
            entry.findViewById<View>(R.id.createRoom).performClick()
            // A valid number finishes the entry screen and posts exactly one event, carrying the
            // room number.
            AppHarness.await(clockMs = 100) { entry.isFinishing }
            assertEquals(listOf(room), starts.ids)
        } finally {
            EventBus.getDefault().unregister(starts)
        }
    }
}
