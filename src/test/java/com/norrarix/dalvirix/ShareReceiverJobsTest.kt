/*
 * Robolectric tests of the share target. Files written under the app's outbox directory are shared
 * into ShareReceiverActivity as content or file URIs, and one of its send buttons is tapped. The
 * share helper launches the screen, clicks the button, and asserts that the Flutter home was
 * started and the share screen is finishing. It then returns the home's intent together with the
 * copies it lists. The first test also opens that home and waits for it to pass the copies' paths
 * to Dart.
 */
package com.norrarix.dalvirix

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import com.norrarix.dalvirix.flutter.FlutterHomeMultiActivity
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Sharing files into the app (job A6): the share target keeps local copies and hands them to the Flutter home. */
@RunWith(RobolectricTestRunner::class)
class ShareReceiverJobsTest {
    /**
     * Read through a getter, so each use gets the harness's app at that moment.
     */
    private val app get() = AppHarness.app

    /**
     * Creates filesDir/outbox if needed and writes the text into the named file there.
     */
    private fun outside(name: String, text: String) = File(File(app.filesDir, "outbox").apply { mkdirs() }, name).apply { writeText(text) }

    /** Shares intent into the app, taps [button] and returns the Flutter home's start and the copies it is given. */
    private fun share(intent: Intent, button: Int): Pair<Intent, List<File>> {
        val screen = AppHarness.launch(ShareReceiverActivity::class.java, intent.setClass(app, ShareReceiverActivity::class.java))
        AppHarness.click(screen.findViewById(button))
        val home = AppHarness.startedIntent()
        assertEquals(FlutterHomeMultiActivity::class.java.name, home.component?.className)
        assertTrue(screen.isFinishing)
        // The copies' paths come from the SAVED_FILE_PATHS_LIST extra; if it is missing, the test
        // fails here.
        return home to home.getStringArrayListExtra("SAVED_FILE_PATHS_LIST")!!.map(::File)
    }

    @Test
    fun imagesSharedAsContentUrisReachTheHomeAsLocalCopiesForTheUsersOwnSpace() {
        val uris = listOf(outside("发票.jpg", "jpg-1"), outside("合影.png", "png-2"))
            .map { FileProvider.getUriForFile(app, "com.norrarix.dalvirix.fileProvider", it) }
        val (home, copies) = share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris)), R.id.action_send_to_self)
        // The send-to-self button sets the boolean type extra to true; the group button in the
        // other test sets it to false.
        assertTrue(home.getBooleanExtra("type", false))
        // Each copy keeps the source's name and content, in the order the URIs were shared.
        assertEquals(listOf("发票.jpg" to "jpg-1", "合影.png" to "png-2"), copies.map { it.name to it.readText() })
        // None of the copies lies under the outbox they were read from.
        assertTrue(copies.none { it.path.contains("outbox") })
        // the home hands them to Dart on its main engine
        MMKVUtil.saveBoolean("is_read_privacy", true)
        val engine = AppHarness.launch(FlutterHomeMultiActivity::class.java, home).flutterEngine!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))   // the home reads the shared files after a 2 s delay
        AppHarness.await { engine.dartExecutor.callsToDart.any { it.call.method == "ChannelShareToSelf" } }
        assertEquals(mapOf("paths" to copies.map { it.path }),
            engine.dartExecutor.callsToDart.single { it.call.method == "ChannelShareToSelf" }.call.arguments)
    }

    @Test
    fun aFileUriSharedToAGroupIsCopiedUnderItsOwnName() {
        val pdf = outside("周报.pdf", "%PDF-1.4")
        // A file URI sent with no MIME type still yields one copy named after the source file.
        val (home, copies) = share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf)), R.id.action_send_to_group)
        assertEquals(false, home.getBooleanExtra("type", true))
        assertEquals(listOf("周报.pdf" to "%PDF-1.4"), copies.map { it.name to it.readText() })
    }
}
