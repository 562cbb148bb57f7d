/*
 * Checks that text sent through the IM module's routed service reaches another user's socket and
 * is written to the local message table. The test starts the servers, signs in u1001, opens an
 * ImPeer for u1002, seeds the friend cache, logs IM in with the harness token and calls
 * sendTextMsg. The fields keep the servers and the peer so that @After can log IM out and release
 * them even after a failure.
 */
package com.dalvirix.library.im

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.bean.UserInfo
import harness.AppHarness
import harness.ImPeer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class ImServiceProviderImplTest {
    private var servers: Servers? = null
    private var peer: ImPeer? = null
    /**
     * Resolved through the router on each read, so the test and teardown reach the provider by the
     * same path.
     */
    private val im get() = ARouter.getInstance().build("/lib_im/service/im").navigation() as RouteServiceProvider

    @After
    fun stop() {
        im.openPage("imLogout", Bundle())
        peer?.close()
        servers?.shutdown()
    }

    @Test
    fun textSentThroughTheProviderReachesTheOtherUserAndIsStored() {
        val s = AppHarness.startServers().also { servers = it }
        AppHarness.signIn(s, "u1001")
        val token = AppHarness.imParams(s).token
        val li = ImPeer(s, "u1002").also { peer = it }
        im.openPage("imInit", Bundle())
        // the friend list as the app keeps it once IM is up: a friend may be written to
        FriendCacheHolder.saveAppFriendCacheData(AppHarness.app,
            listOf(FriendBean(null, "u1002", "u1001", "李四", "", "", li.imUserId, "L", 0, "", "")))
        im.openPage("imLogin", Bundle().apply { putString("imLoginToken", token) })
        // Waits until the server lists u1001 as connected, so the send below has a live socket.
        AppHarness.await { s.imSocket.clientTypes("u1001").isNotEmpty() }

        // result stays null until the provider calls back. The wait below turns that callback into
        // the test's point of sync.
        var result: String? = null
        im.service("sendTextMsg", Bundle().apply {
            putSerializable("userInfo", UserInfo("u1002", "", "李四"))
            putString("content", "明天九点开会")
        }) { result = it }
        AppHarness.await { result != null }

        assertEquals("success", result)
        val frame = li.next { it.hasC2CMsgRequest() }
        assertEquals("明天九点开会", frame.c2CMsgRequest.msg)
        assertEquals("u1001", frame.senderInfo.userId)
        // Stored messages are keyed by owner and by the peer's IM user id, not by its app user id.
        val stored = MessageDaoOpe.getInstance().queryMessageListByUid_SessionId(AppHarness.app, "u1001", li.imUserId)!!
        assertEquals(listOf("明天九点开会"), stored.map { it.text })
    }
}
