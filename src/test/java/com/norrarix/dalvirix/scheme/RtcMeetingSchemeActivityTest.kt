package com.norrarix.dalvirix.scheme

import android.content.Intent
import android.net.Uri
import com.norrarix.dalvirix.SplashActivity
import com.norrarix.dalvirix.flutter.FlutterHomeMultiActivity
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import harness.AppHarness
import harness.AppHarness.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A meeting link opened from a browser (job A7). */
@RunWith(RobolectricTestRunner::class)
class RtcMeetingSchemeActivityTest {
    /** The screen the system opens for a link to [meetingId], run to its end; what it started. */
    private fun openLink(meetingId: String): Intent? {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dalvirix://com.norrarix.dalvirix/meeting?meetingId=$meetingId"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        val screen = Robolectric.buildActivity(RtcMeetingSchemeActivity::class.java,
            Intent(link).setClassName(target.packageName, target.name)).setup().get()
        assertEquals(true, screen.isFinishing)
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun aLinkOnAColdStartAndOneWithTheHomeOpenBothEnterTheMeetingInDart() {
        val servers = AppHarness.startServers()
        MMKVUtil.saveBoolean("is_read_privacy", true)
        // cold: the link starts the app, whose splash opens the live home
        val splash = openLink("m42")!!
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        AppHarness.launch(SplashActivity::class.java, splash)
        val engine = AppHarness.launch(FlutterHomeMultiActivity::class.java, AppHarness.startedIntent()).flutterEngine!!
        fun entered() = engine.dartExecutor.callsToDart.filter { it.call.method == "enterMeeting" }
            .map { (it.call.arguments as Map<*, *>)["meetingId"] }
        AppHarness.await(clockMs = 100) { entered() == listOf("m42") }
        // warm: the running home takes the link itself
        assertNull(openLink("m43"))
        AppHarness.await { entered() == listOf("m42", "m43") }
        servers.shutdown()
    }
}
