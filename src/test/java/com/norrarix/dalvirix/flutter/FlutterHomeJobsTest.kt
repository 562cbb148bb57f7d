/*
 * Drives the Flutter home activity the way Dart does: it invokes native handlers on one method
 * channel through the engine's executor, then reads the reply and the calls that native code makes
 * back to Dart. Each test gets fresh server replacements with the privacy notice marked read, and
 * stop shuts them down. openHome launches the home and returns its engine, dart sends one call and
 * idles, and toDart lists the calls sent back under a method name. Screens that handlers open are
 * read from the last started intent.
 */
package com.norrarix.dalvirix.flutter

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.norrarix.approval.AprSignatureActivity
import com.norrarix.approval.custom.HandwritingBoardView
import com.belrizo.work.view.attend.record.AttendanceHomeActivity
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.message.view.tcpimpages.GroupChatActivity
import com.norrarix.message.view.tcpimpages.SingleChatActivity
import harness.AppHarness
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import servers.Servers
import java.time.Duration
import java.util.Base64

/**
 * The Flutter home and the channel its Dart side calls native code on
 * (samples.flutter.io/flutterCallNative), sent as Dart sends it, against the server replacements.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterHomeJobsTest {
    private lateinit var servers: Servers
    private val channel = "samples.flutter.io/flutterCallNative"

    /** What Dart got back for one call. */
    private class Reply : MethodChannel.Result {
        /**
         * Receives the value from success, or 'error ' plus the code from error, so tests compare
         * one field either way; it stays null until a reply arrives and after notImplemented.
         */
        var answer: Any? = null
        var notImplemented = false
        override fun success(result: Any?) { answer = result }
        /**
         * Message and details are dropped: a handler that fails with code E leaves the answer
         * 'error E'.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
        override fun notImplemented() { notImplemented = true }
    }

    @Before
    fun start() {
        // a Huawei phone: its push payload comes in the launch intent's data
        ShadowBuild.setManufacturer("HUAWEI")
        servers = AppHarness.startServers()
        MMKVUtil.saveBoolean("is_read_privacy", true)
    }

    @After
    fun stop() {
        servers.shutdown()
    }

    /**
     * The default intent carries no data, while the push test passes one with a link. The !! fails
     * at once if the launched home has no engine.
     */
    private fun openHome(intent: Intent = Intent(AppHarness.app, FlutterHomeMultiActivity::class.java)): FlutterEngine =
        AppHarness.launch(FlutterHomeMultiActivity::class.java, intent).flutterEngine!!

    /**
     * A new Reply per call keeps replies apart, and the AppHarness.idle after the call lets work
     * the handler posted run before the caller reads the reply.
     */
    private fun FlutterEngine.dart(method: String, arguments: Any? = null): Reply =
        Reply().also { dartExecutor.callFromDart(channel, method, arguments, it); AppHarness.idle() }

    /**
     * Returns all recorded calls that native made to Dart with that method, in order; tests use
     * single() to require exactly one, or last() when several may arrive.
     */
    private fun FlutterEngine.toDart(method: String) = dartExecutor.callsToDart.filter { it.call.method == method }

    private fun started(): String? = AppHarness.startedIntent().component?.className

    @Test
    fun homeRunsItsSetupOnTheSplashRouteAndRestoresTheSession() {
        UserHolder.onLogout()
        UserHolder.saveToken(TokenBean("bearer", servers.store.issueToken("u1001"), null, "", "all", 3600L, 0L))
        val engine = openHome()
        assertEquals("/splash-page", engine.dartExecutor.initialRoute)
        assertEquals("5.2.0", engine.dart("Channel_version_name").answer)
        assertEquals(DeviceIdUtil.getDeviceId(AppHarness.app, false), MMKVUtil.getString("imei"))
        // The user is restored from the server asynchronously, so the test waits for the id before
        // reading the name.
        AppHarness.await { UserHolder.getCurrentUser()?.userId == "u1001" }
        assertEquals("张三", UserHolder.getCurrentUser()!!.name)
    }

    @Test
    fun loginOnTheChannelHandsTheTokenToNative() {
        UserHolder.onLogout()
        val engine = openHome()
        val token = servers.store.issueToken("u1002")
        engine.dart("login", mapOf("access_token" to token, "token_type" to "bearer", "expires_in" to 3600,
            "userId" to "u1002", "name" to "李四", "mobile" to "13800000002"))
        // Native keeps the token as 'Bearer ' plus the raw token, so token abc reads back as
        // 'Bearer abc', even though Dart sent the type lowercase.
        assertEquals("Bearer $token", UserHolder.getAccessToken())
        assertEquals("李四", UserHolder.getCurrentUser()!!.name)
    }

    @Test
    fun logOutOnTheChannelClearsTheSession() {
        // signIn returns the session's user object; the wait below compares by identity (!==) and
        // passes once the home has put a restored user in its place.
        val person = AppHarness.signIn(servers, "u1001")
        val engine = openHome()
        // the home restores the user from the server as it starts; a user logs out after that
        AppHarness.await { UserHolder.getCurrentUser() !== person }
        engine.dart("logOut")
        assertEquals("", UserHolder.getAccessToken())
        assertNull(UserHolder.getCurrentUser())
    }

    @Test
    fun jumpRouteOpensAFlutterSubPageAndPassesItsArguments() {
        val engine = openHome()
        engine.dart("callNative_jumpRoute", mapOf("route" to "/approve-list"))
        assertNull(shadowOf(AppHarness.app).peekNextStartedActivity())
        engine.dart("callNative_jumpRoute", mapOf("route" to "/approve-list", "arguments" to mapOf("listType" to 1)))
        // The started intent is launched as its own FlutterMultiActivity, with an engine separate
        // from the home's.
        val page = AppHarness.launch(FlutterMultiActivity::class.java, AppHarness.startedIntent())
        val sub = page.flutterEngine!!
        assertEquals("/approve-list", sub.dartExecutor.initialRoute)
        // Advances the main looper clock by one second, so posts delayed by up to that long run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        AppHarness.await { sub.toDart("nativeJumpArgument").isNotEmpty() }
        assertEquals(mapOf("route" to "/approve-list", "arguments" to mapOf("listType" to 1)),
            sub.toDart("nativeJumpArgument").single().call.arguments)
        // The arguments go only to the sub-page: the home's engine got no nativeJumpArgument call.
        assertTrue(engine.toDart("nativeJumpArgument").isEmpty())
    }

    @Test
    fun channelMethodsOpenTheirScreensAndAnswer() {
        AppHarness.signIn(servers, "u1001")
        val engine = openHome()
        engine.dart("jumpSingleChat", mapOf("single" to mapOf("userId" to "u1002", "name" to "李四", "headimg" to "")))
        val chat = AppHarness.startedIntent()
        assertEquals(SingleChatActivity::class.java.name, chat.component?.className)
        assertEquals("u1002", chat.getStringExtra("targetId"))
        engine.dart("jumpGroupChat", mapOf("group" to mapOf("groupId" to "g1", "name" to "项目群", "orgId" to "c1")))
        assertEquals(GroupChatActivity::class.java.name, started())
        engine.dart("native_page/attendance", mapOf("companyId" to "c1"))
        assertEquals(AttendanceHomeActivity::class.java.name, started())

        assertEquals(mapOf("deviceId" to DeviceIdUtil.getDeviceId(AppHarness.app, false)), engine.dart("getNativeDeviceId").answer)
        assertTrue(engine.dart("no_such_method").notImplemented)
    }

    @Test
    fun aHandSignatureGoesBackToDartWithItsApproval() {
        AppHarness.signIn(servers, "u1001")
        val engine = openHome()
        engine.dart("native_page/signatrue", mapOf("approveId" to "a-7"))
        val page = AppHarness.launch(AprSignatureActivity::class.java, AppHarness.startedIntent())
        val board = page.findViewById<HandwritingBoardView>(com.norrarix.approval.R.id.signature_view)
        // Draws one stroke built from the index i: events at t, t+10 and t+20 ms, at points
        // (10,20), (60,30) and (120,40).
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEachIndexed { i, (action, x) ->
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, 20f + i * 10, 0))
        }
        AppHarness.click(page.findViewById(com.norrarix.approval.R.id.signature_confirm_tv))
        AppHarness.await { engine.toDart("backSignatrueBase64").isNotEmpty() }
        // (homes of earlier tests stay registered on the event bus and hand it on as well)
        val sent = engine.toDart("backSignatrueBase64").last().call.arguments as Map<*, *>
        assertEquals("a-7", sent["approveId"])
        // Bytes 1 to 3 of any PNG file spell PNG in ASCII, so decoding the base64 and reading
        // offset 1, length 3 checks the format without comparing pixels.
        assertEquals("PNG", String(Base64.getDecoder().decode(sent["base64"] as String), 1, 3))
    }

    @Test
    fun theLoadingDialogGoesAwayWhenDismissedAfterTheHomeRotates() {
        // Built with Robolectric directly, so the test drives each lifecycle step itself: setup,
        // recreate and the teardown at the end.
        val home = Robolectric.buildActivity(FlutterHomeMultiActivity::class.java).setup()
        LoadingManager.showLoadingDialog(home.get())
        AppHarness.idle()
        // Replaces the activity with a new instance, as a rotation would, while the dialog shown
        // on the old one is still up.
        home.recreate()
        LoadingManager.dismissLoadingDialog()
        AppHarness.idle()
        // The lookup runs on the new instance's fragment manager, since recreate left home.get()
        // pointing at it.
        assertNull(home.get().supportFragmentManager.findFragmentByTag("loadingFragmentTag"))
        home.pause().stop().destroy()
    }

    @Test
    fun aPushNotificationOpensItsTargetOnceTheHomeIsReady() {
        val payload = """{"type":"approve","approveId":"a1","orgId":"c1"}"""
        val engine = openHome(Intent(AppHarness.app, FlutterHomeMultiActivity::class.java)
            .setData(Uri.parse("dalvirix://com.norrarix.dalvirix/push?data=$payload")))
        engine.dart("flutter_home_onready")
        AppHarness.await { engine.toDart("channel_offline_notification_route").isNotEmpty() }
        assertEquals(mapOf("type" to "approve", "approveId" to "a1", "orgId" to "c1"),
            engine.toDart("channel_offline_notification_route").single().call.arguments)
    }
}
