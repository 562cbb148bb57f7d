/*
 * Asks the file preview provider for a navigation to a preview of a named file of a given size and
 * URL, and records whether the router interrupts it. An allowed preview ends as a started
 * activity, which the test launches and inspects. A refused one reports a code through the
 * interrupt callback's postcard tag.
 */
package com.norrarix.ddbeslibrary.base

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.FilePreviewProvider
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilePreviewTestActivityTest {
    private fun preview(name: String, size: Long): String? {
        var interrupted: String? = null
        FilePreviewProvider.getPreviewPost(name, size, "https://files.example/$name", "")
            .navigation(AppHarness.app, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {}
                override fun onInterrupt(postcard: Postcard?) {
                    // The tag is read as a Throwable and its message is the result; '?' is used
                    // when there is no tag, so any interrupt yields a non-null value.
                    interrupted = postcard?.tag?.let { (it as Throwable).message } ?: "?"
                }
            })
        // Waits until either outcome shows: an interrupt or a started activity.
        AppHarness.await { interrupted != null || org.robolectric.Shadows.shadowOf(AppHarness.app).peekNextStartedActivity() != null }
        return interrupted
    }

    @Test
    fun aDocumentOpensInThePreviewScreenWithItsLowercaseType() {
        preview("Report.PDF", 1024)
        val screen = AppHarness.launch(FilePreviewTestActivity::class.java, AppHarness.startedIntent())
        assertEquals("Report.PDF", screen.intent.getStringExtra("title"))
        assertEquals("https://files.example/Report.PDF", screen.intent.getStringExtra("targetUrl"))
        // The extension is lowercased, so Report.PDF gives 'pdf'.
        assertEquals("pdf", screen.intent.getStringExtra("ext"))
        val signed = "https://files.example/Report.PDF?sign=a1&expires=9"
        val page = Uri.parse(LinkBuilder.generate().getFilePreviewUrl(signed, "pdf"))
        assertEquals(signed, page.getQueryParameter("url"))
    }

    @Test
    fun anUnknownTypeATooLargeFileOrANameWithoutTypeIsRefused() {
        assertEquals("1", preview("tool.exe", 1024))
        // 20L * 1024 * 1024 = 20,971,520 bytes is refused with the same code '1' as an unknown
        // type, while a name without a dot gets '0'.
        assertEquals("1", preview("big.pdf", 20L * 1024 * 1024))
        assertEquals("0", preview("README", 10))
    }
}
