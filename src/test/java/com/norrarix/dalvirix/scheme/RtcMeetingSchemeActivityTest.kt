package com.norrarix.dalvirix.scheme

import android.content.Intent
import android.net.Uri
import com.dravotia.rtcmeeting.RtcManager
import com.norrarix.common.util.ObjectStore
import com.norrarix.dalvirix.SplashActivity
import com.norrarix.flutter.RtcEventStartMeeting
import harness.AppHarness
import harness.AppHarness.app
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
    private val link = Intent(Intent.ACTION_VIEW, Uri.parse("dalvirix://com.norrarix.dalvirix/meeting?meetingId=m42"))
        .addCategory(Intent.CATEGORY_BROWSABLE)

    /** The screen the system opens for the link, run to its end. */
    private fun openLink(): SchemeRun {
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        val screen = Robolectric.buildActivity(RtcMeetingSchemeActivity::class.java,
            Intent(link).setClassName(target.packageName, target.name)).setup().get()
        return SchemeRun(screen.isFinishing, shadowOf(screen).nextStartedActivity)
    }

    private class SchemeRun(val finished: Boolean, val started: Intent?)

    /** What the running home hears. */
    class Home {
        val entered = ArrayList<String>()

        @Subscribe
        fun on(event: RtcEventStartMeeting) { entered += event.meetingId }
    }

    @Test
    fun withNoHomeOpenTheLinkStartsTheAppWithTheMeeting() {
        val run = openLink()
        assertEquals(true, run.finished)
        assertEquals(SplashActivity::class.java.name, run.started!!.component?.className)
        AppHarness.launch(SplashActivity::class.java, run.started)
        assertEquals("m42", ObjectStore.get("link_meetingId"))
    }

    @Test
    fun withTheHomeOpenTheRunningAppEntersTheMeeting() {
        // the home marks itself open (FlutterHomeBaseActivity does; the Flutter home in the build does not yet)
        RtcManager::class.java.getDeclaredField("homeIsOpen").apply { isAccessible = true }.setBoolean(null, true)
        val home = Home()
        EventBus.getDefault().register(home)
        try {
            val run = openLink()
            assertNull(run.started)
            assertEquals(listOf("m42"), home.entered)
        } finally {
            EventBus.getDefault().unregister(home)
            RtcManager::class.java.getDeclaredField("homeIsOpen").apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}
