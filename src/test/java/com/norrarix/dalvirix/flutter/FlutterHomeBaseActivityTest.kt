package com.norrarix.dalvirix.flutter

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketService
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import harness.AppHarness
import harness.AppHarness.await
import harness.ImPeer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import servers.Servers
import servers.api.jsonOf
import servers.api.str

/** The legacy native host of the Flutter home, opened by intent as a host opens it (it has no in-tree caller). */
@RunWith(RobolectricTestRunner::class)
class FlutterHomeBaseActivityTest {
    private lateinit var servers: Servers
    private var peer: ImPeer? = null

    @Before
    fun start() {
        servers = AppHarness.startServers()
    }

    @After
    fun stop() {
        // the IM connection and its retries are the app's static state: close them for the next test
        OkWebSocketService.loginOutInit()
        peer?.close()
        servers.shutdown()
    }

    @Test
    fun onlineItFetchesOfflineSessionsFriendsAndGroupsAndTurnsEventsIntoChannelCalls() {
        // while u1001 was away: a friend and a group of theirs, and a text from u1002
        servers.store.insert("friends", jsonOf("ownerId" to "u1001", "userId" to "u1002", "remark" to ""))
        val groupId = servers.store.insert("groups", jsonOf("name" to "项目组", "type" to "2", "createUserId" to "u1002",
            "members" to listOf("u1002", "u1001"), "createTime" to System.currentTimeMillis())).str("id")
        peer = ImPeer(servers, "u1002").also { it.sendText(servers.imSocket.imUserOf("u1001").str("id")!!, "在吗") }
        AppHarness.signIn(servers, "u1001")
        // the IM token and net state are the app's static state: as a fresh start has them
        BaseApplication.imToken = ""
        BaseApplication.currentNetState = -1

        AppHarness.launch(FlutterHomeBaseActivity::class.java, Intent(AppHarness.app, FlutterHomeBaseActivity::class.java))
        val dart = AppHarness.launch(FlutterMultiActivity::class.java, AppHarness.startedIntent()).flutterEngine!!.dartExecutor
        fun calls(method: String) = dart.callsToDart.filter { it.call.method == method }.map { it.call.arguments }
        // the phone joins a Wi-Fi network and the system tells the home so
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
            true, NetworkInfo.State.CONNECTED)
        shadowOf(AppHarness.app.getSystemService(ConnectivityManager::class.java)).apply {
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
            setActiveNetworkInfo(wifi)
        }
        AppHarness.app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        await { mapOf("type" to 0, "count" to 1) in calls("unReadMsgCountUpdate") }
        await { FriendDaoOpe.getInstance().queryFriendByUserId(AppHarness.app, "u1002") != null }
        await { GroupCacheHolder.cacheGroupList.any { it.groupId == groupId } }

        EventBusUtils.sendEvent(EventBusEvent("tcp_refresh_group_list", ""))
        await { calls("refreshGroupData").isNotEmpty() }
    }

    // a tapped push whose data starts with a brace but is no JSON reaches the open home, which opens nothing and stays
    @Test
    fun aTappedPushWhoseDataIsNoJsonLeavesTheHomeOpen() {
        AppHarness.signIn(servers, "u1001")
        val home = Robolectric.buildActivity(FlutterHomeBaseActivity::class.java,
            Intent(AppHarness.app, FlutterHomeBaseActivity::class.java)).setup()
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("dalvirix://com.norrarix.dalvirix/master?data=%7BmeetingId")))
        assertFalse(home.get().isFinishing)
        home.pause().stop().destroy()
    }
}
