package com.norrarix.message

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import com.norrarix.message.view.GroupChatInfoActivity
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import servers.Servers
import servers.api.jsonOf
import servers.api.str

/** The message part's jobs (jobs.md 10 C), run against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    private lateinit var servers: Servers

    @Before
    fun start() {
        servers = AppHarness.startServers()
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stop() {
        servers.shutdown()
    }

    /** A private group of [owner] with [others], as the server keeps it. */
    private fun group(name: String, owner: String, vararg others: String): String {
        val g = servers.store.insert("groups", jsonOf("name" to name, "type" to "2", "createUserId" to owner,
            "members" to listOf(owner, *others), "createTime" to System.currentTimeMillis()))
        return g.str("id")!!
    }

    // C4: manage a group: its info comes from the server; the creator renames it, a member leaves it
    @Test
    fun creatorRenamesTheGroupAndAMemberLeavesIt() {
        val groupId = group("项目组", "u1001", "u1002")
        AppHarness.signIn(servers, "u1001")
        val info = openGroupInfo(groupId)
        val name = info.findViewById<TextView>(R.id.groupNameValueTv)
        await { name.text.toString() == "项目组" }
        // the name row's handler (the layout leaves the row to the Dart editor; the native one answers 52)
        info.onClick(name)
        // ARouter's interceptors run on a pool before the editor is started
        await { shadowOf(info).peekNextStartedActivityForResult()?.intent?.getStringExtra("type") == "groupName" }
        val editor = shadowOf(info).nextStartedActivityForResult
        shadowOf(info).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("groupName", "项目组（二期）"))
        await { name.text.toString() == "项目组（二期）" }
        assertEquals("项目组（二期）", servers.store.byId("groups", groupId)!!.str("name"))
        info.finish()

        AppHarness.signIn(servers, "u1002")
        val mine = openGroupInfo(groupId)
        await { mine.findViewById<TextView>(R.id.groupNameValueTv).text.toString() == "项目组（二期）" }
        click(mine.findViewById(R.id.deleteAndBack))
        click(ShadowDialog.getLatestDialog().findViewById(com.norrarix.ddbeslibrary.R.id.two_btn_confirm))
        await { servers.store.byId("groups", groupId)!!.getAsJsonArray("members").map { it.asString } == listOf("u1001") }
    }

    private fun openGroupInfo(groupId: String): GroupChatInfoActivity =
        launch(GroupChatInfoActivity::class.java, Intent(AppHarness.app, GroupChatInfoActivity::class.java).putExtra("targetId", groupId))
}
