/*
 * Checks the receive path of the IM socket. After the service connects with the user's token, a
 * text frame from another user becomes one stored message. It also becomes a session row carrying
 * the sender's name, one unread and the text. The test waits for the server to see the client
 * before the peer sends. Teardown logs out and releases the peer and the servers.
 */
package com.dalvirix.library.im.imtcp.imservice

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import harness.AppHarness
import harness.ImPeer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class OkWebSocketServiceTest {
    private var servers: Servers? = null
    private var peer: ImPeer? = null

    @After
    fun stop() {
        OkWebSocketService.loginOutInit()
        peer?.close()
        servers?.shutdown()
    }

    @Test
    fun aReceivedFrameBecomesAMessageAndASessionRow() {
        val s = AppHarness.startServers().also { servers = it }
        AppHarness.signIn(s, "u1001")
        val mine = AppHarness.imParams(s)
        // Dart's startWebSocket, then its answer to fetch_socket_param
        ImService.tryConnect()
        // Connects with the harness token and the test socket URL instead of the app's own
        // parameter lookup.
        OkWebSocketService.reConnect(mine.token, s.imSocketUrl)
        AppHarness.await { s.imSocket.clientTypes("u1001").isNotEmpty() }

        val li = ImPeer(s, "u1002").also { peer = it }
        // success means the server accepted the frame, not that the app has stored it. That is why
        // the waits follow.
        assertTrue(li.sendText(mine.id, "收到请回复").msgResponse.success)
        // the session row is written after the message's
        AppHarness.await { SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", li.imUserId) != null }

        // single() fails if the frame was stored twice or not at all.
        val message = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)!!.single()
        assertEquals("收到请回复", message.text)
        // The message's appChatId holds the sender's app user id, while its session is keyed by
        // the sender's IM id.
        assertEquals("u1002", message.appChatId)
        assertEquals(2, message.msgFrom)
        val session = SessionDaoOpe.instance.querySessionByUid_SessionId(AppHarness.app, "u1001", li.imUserId)!!
        assertEquals("李四", session.name)
        // One received message that has not been read gives a count of 1.
        assertEquals(1, session.notReadCount)
        assertEquals("收到请回复", session.msgContent)
    }
}
