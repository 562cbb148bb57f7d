/*
 * Robolectric tests of the launch path. The launcher intent starts SplashActivity. On a first
 * launch it waits, starts PrivacyActivity for a result, and opens FlutterHomeMultiActivity once
 * the policy is agreed to. With the privacy flag already set, it opens the home without any looper
 * time passing. The tests move the main looper's clock by hand with idleFor, so every timing
 * assertion rests on how far the clock has been advanced.
 */
package com.norrarix.dalvirix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.norrarix.dalvirix.flutter.FlutterHomeMultiActivity
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: the launcher's splash, the privacy policy on first launch, then the Flutter home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun firstLaunchShowsThePolicyAndAgreeingOpensTheFlutterHome() {
        val servers = AppHarness.startServers()
        MMKVUtil.saveBoolean("is_read_privacy", false)
        val app = AppHarness.app
        val splash = AppHarness.launch(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val looper = shadowOf(Looper.getMainLooper())
        // At 1400 ms nothing has started yet; 100 ms more, 1500 ms in total, starts the privacy
        // screen. The splash delay therefore lies between those two points.
        looper.idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        looper.idleFor(Duration.ofMillis(100))
        // The privacy screen is started for a result; its intent is kept to route that result back
        // to the splash later.
        val toPrivacy = shadowOf(splash).nextStartedActivityForResult
        val privacy = AppHarness.launch(PrivacyActivity::class.java, toPrivacy.intent)

        val confirm = privacy.findViewById<TextView>(R.id.privacy_confirm_tv)
        // the policy page finishes loading, as the web engine reports it
        val page = generateSequence(listOf<View>(privacy.findViewById(R.id.privacy_content_webview))) { views ->
            views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<WebView>().first()
        shadowOf(page).webViewClient.onPageFinished(page, "https://mobile.app-host.example/h5/privacy_android.html")
        // 1100 ms after the load the confirm button is still not clickable; after 3000 ms more,
        // 4100 ms in total, it is.
        looper.idleFor(Duration.ofMillis(1100))
        assertFalse(confirm.isClickable)
        looper.idleFor(Duration.ofMillis(3000))
        assertTrue(confirm.isClickable)
        AppHarness.click(confirm)
        // Agreeing saves the privacy flag and finishes the policy screen.
        assertTrue(MMKVUtil.getBoolean("is_read_privacy", false))
        assertTrue(privacy.isFinishing)

        // Robolectric does not pass results between activities by itself, so the policy screen's
        // result code and intent are handed to the splash here.
        shadowOf(splash).receiveResult(toPrivacy.intent, shadowOf(privacy).resultCode, shadowOf(privacy).resultIntent)
        assertEquals(FlutterHomeMultiActivity::class.java.name, AppHarness.startedIntent().component?.className)
        assertTrue(splash.isFinishing)
        servers.shutdown()
    }

    @Test
    fun laterLaunchesGoStraightToTheFlutterHome() {
        val servers = AppHarness.startServers()
        MMKVUtil.saveBoolean("is_read_privacy", true)
        val app = AppHarness.app
        val splash = AppHarness.launch(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // No idleFor call comes before this check: the home has started by the time launch
        // returns.
        assertEquals(FlutterHomeMultiActivity::class.java.name, AppHarness.startedIntent().component?.className)
        assertTrue(splash.isFinishing)
        servers.shutdown()
    }
}
