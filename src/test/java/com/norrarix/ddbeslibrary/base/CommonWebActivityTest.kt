/*
 * Opens the common web screen by its router path with a URL and a title in a bundle, then checks
 * that the web view first in its container loaded exactly that URL.
 */
package com.norrarix.ddbeslibrary.base

import android.os.Bundle
import android.widget.FrameLayout
import com.norrarix.ddbeslibrary.R
import com.tencent.smtt.sdk.WebView
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {
    private lateinit var servers: Servers

    @After
    fun stop() = servers.shutdown()

    @Test
    fun opensTheGivenPageInItsWebView() {
        servers = AppHarness.startServers()
        val page = servers.webUrl + "h5/notice.html"
        val screen = AppHarness.open<CommonWebActivity>("/dalvirixLib/common_web_activity",
            Bundle().apply {
                putString("paramsUrl", page)
                putString("titleName", "公告")
            })
        // The web view is expected as child 0 of web_contain_fl; the cast fails the test if
        // another view is there.
        val web = screen.findViewById<FrameLayout>(R.id.web_contain_fl).getChildAt(0) as WebView
        assertEquals(page, web.url)
    }
}
