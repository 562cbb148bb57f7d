/*
 * Checks that the notice page, given a session in its intent, sets that session's unread count to
 * zero in the local database and then finishes. The session row is inserted first with three
 * unread, so the drop to zero is visible. The page is built through Robolectric's full setup, so
 * its lifecycle code runs before the checks.
 */
package com.dalvirix.library.im.imtcp

import android.content.Intent
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class NoticeUtilActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun aTappedWorkNoticeClearsItsUnreadCountAndCloses() {
        val s = AppHarness.startServers().also { servers = it }
        AppHarness.signIn(s, "u1001")
        val session = Session().apply {
            uid = "u1001"
            sessionId = "c3001"
            appChatId = "c3001"
            sessionType = 20000
            name = "工作通知"
            notReadCount = 3
            msgTime = System.currentTimeMillis()
        }
        SessionDaoOpe.instance.insertSession(AppHarness.app, session)

        // setup() drives create, start and resume. idle() then lets posted work run before the
        // assertions.
        val trampoline = Robolectric.buildActivity(NoticeUtilActivity::class.java,
            Intent(AppHarness.app, NoticeUtilActivity::class.java).putExtra("session", session)).setup().get()
        AppHarness.idle()

        assertTrue(trampoline.isFinishing)
        // Reads the row back by owner and session id, so the check sees the stored value rather
        // than the object handed to the page.
        assertEquals(0, SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", "c3001")!!.notReadCount)
    }
}
