/*
 * Robolectric tests of the native home. One test checks that a start answer carrying a banner
 * survives being put into an Intent, written to a parcel and read back. The other test drives the
 * home activity against the local servers: it seeds a second team, signs in, and opens the home.
 * It then walks, in order, the tabs, the network-change start report, the org drawer and group
 * creation. The order matters because later steps read state left by earlier ones: the loaded
 * teams, the current org and the friends stored locally.
 */
package com.norrarix.dalvirix

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belrizo.task.view.fragment.ProgramFragment
import com.belrizo.work.view.fragment.WorkFragmentNew
import com.google.android.material.tabs.TabLayout
import com.norrarix.addressbook.view.AddressbookFragment
import com.norrarix.common.util.CompanyHolder
import com.norrarix.dalvirix.clouddoc.CloudDocFragment
import com.norrarix.ddbeslibrary.bean.AppStartResult
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.message.view.tcpimpages.LinkTipActivity
import com.norrarix.message.view.tcpimpages.imfragment.SessionListFragment
import harness.AppHarness
import com.dalvirix.library.im.imtcp.dbope.FriendDaoOpe
import com.norrarix.ddbeslibrary.bean.UserInfo
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowActivity
import servers.api.jsonOf
import servers.api.str

/** The legacy native five-tab home, run against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    @Test
    fun theStartAnswerWithABannerTravelsInAnIntent() {
        // the start answer as the app reads it, with one banner for the work tab
        val answer = GsonUtil.fromJson("""{"status":0,"ids":[],"updateToken":0,"bannerList":[{"id":"b1",
            "picture":"https://img.example/b1.png","name":"春季招聘","url":"https://img.example/b1.html"}]}""", AppStartResult::class.java)
        // Writing to a real parcel and reading it back through Intent.CREATOR makes the assertion
        // see the banner only if it survives serialization, not just the in-memory extra.
        val parcel = Parcel.obtain()
        Intent().putExtra("start", answer).writeToParcel(parcel, 0)
        // Reading must start again at offset zero, where writing began.
        parcel.setDataPosition(0)
        val carried = Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("start") as AppStartResult
        assertEquals("春季招聘", carried.bannerList.single().name)
    }

    @Test
    fun homeTabsStartCallOrgDrawerAndNewGroup() {
        val servers = AppHarness.startServers()
        // a second team of the user's, beside the seeded one
        servers.store.insert("companies", jsonOf("id" to "c3009", "name" to "南岸设计", "logo" to "", "creatorId" to "u3001"))
        servers.store.insert("members", jsonOf("companyId" to "c3009", "userId" to "u3001", "deptId" to "0"))
        AppHarness.signIn(servers, "u3001")
        MMKVUtil.saveInt("statistics", 1) // as the login does before it opens the home
        val home = AppHarness.open<HomeActivity>("/app/HomeActivity")

        val tabs = home.findViewById<TabLayout>(R.id.tablayout_home)
        assertEquals(listOf("消息", "任务", "工作", "云文档", "通讯录"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_item_home).text.toString() })
        val pager = home.findViewById<ViewPager>(R.id.vp_home)
        // Finds a tab's page by the tag that androidx's FragmentPagerAdapter gives its pages,
        // android:switcher:<pager id>:<position>. It therefore finds only pages the pager has
        // already attached.
        fun page(i: Int) = home.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$i")
        // The home opens on the work tab, index 2 of the five.
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(SessionListFragment::class, ProgramFragment::class, WorkFragmentNew::class,
            CloudDocFragment::class, AddressbookFragment::class),
            (0 until 5).map { page(it)!!::class })

        // Wi-Fi comes up: the six-in-one start report is answered, the teams are loaded
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // Both the Wi-Fi slot and the active network are set, so the shadow reports Wi-Fi whether
        // the app asks for the active network or for the Wi-Fi type.
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).apply { setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); setActiveNetworkInfo(wifi) }
        home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The statistics value saved as 1 above must drop to 0 once the start report is handled.
        // The seeded team plus c3009 make two normal orgs. The test waits until both conditions
        // hold.
        await { MMKVUtil.getInt("statistics", 1) == 0 && CompanyHolder.getAllNormalOrg().size == 2 }
        // The server stored the reported network type with this user's start record.
        assertEquals("WIFI", servers.store.find("appStarts", "userId", "u3001")!!.get("netstat").asString)
        // the answer's link warning is what the page before a chat's link shows
        val tip = AppHarness.launch(LinkTipActivity::class.java, Intent(home, LinkTipActivity::class.java))
        assertEquals(servers.store.table("linkWarnings").single().str("text"),
            tip.findViewById<TextView>(com.norrarix.message.R.id.link_warn_tv).text.toString())

        // Tabs 4, 0 and 2 are selected in turn, each followed by idle so the pager and views
        // settle before the checks. Selecting tab 0 shows the msg_click view.
        tabs.getTabAt(4)!!.select()
        AppHarness.idle()
        assertEquals(4, pager.currentItem)
        tabs.getTabAt(0)!!.select()
        AppHarness.idle()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.msg_click).visibility)
        tabs.getTabAt(2)!!.select()
        AppHarness.idle()

        // the work tab's title opens the org drawer, which lists the user's teams; a row switches team
        val work = page(2) as WorkFragmentNew
        click(work.requireView().findViewById(com.belrizo.work.R.id.title_bar_container))
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_home)
        val list = home.findViewById<RecyclerView>(R.id.recycler_work)
        // The team seeded with the servers comes first, then c3009, inserted by this test.
        assertEquals(listOf("北岸科技", "南岸设计"),
            (0 until list.adapter!!.itemCount).map { item(list, it).findViewById<TextView>(R.id.name_company).text.toString() })
        // Tapping the second row makes c3009 the current org and closes the drawer.
        click(item(list, 1))
        assertEquals("c3009", CompanyHolder.getCurrentOrg()!!.companyId)
        assertEquals(false, drawer.isDrawerOpen(home.findViewById<View>(R.id.activity_home_drawer)))

        // the contacts tab's menu creates a group with friends the home loaded; the picker's choice
        // reaches GroupService.createGroup with the name it made, and the new group's chat opens
        await { FriendDaoOpe.getInstance().getAllFriendList(home)?.any { it.userId == "u3002" } == true }
        EventBusUtils.sendEvent(EventBusEvent("home_create_group", ""))
        var pick: ShadowActivity.IntentForResult? = null
        // Started activities are drained from the shadow until one started for result with request
        // code 83 appears. Any started before it are consumed and skipped.
        await { pick = generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.requestCode == 83 }; pick != null }
        // The result carries the chosen user set and a name, 周航、林晓. The test then expects that
        // name on the new group.
        val data = Intent().putExtra("selectUserIds", hashSetOf(UserInfo("u3002", "", "周航"))).putExtra("selectUserName", "周航、林晓")
        shadowOf(home).receiveResult(pick!!.intent, Activity.RESULT_OK, data)
        val chat = AppHarness.startedIntent(com.norrarix.message.view.tcpimpages.GroupChatActivity::class.java)
        // The newest group row is taken as the one just created. Its id must equal the targetId
        // the group chat was opened with.
        val g = servers.store.table("groups").last()
        assertEquals(g.get("id").asString, chat.getStringExtra("targetId"))
        assertEquals("周航、林晓", g.get("name").asString)
        // This class has no After hook, so shutdown happens here at the end of the test body.
        servers.shutdown()
    }
}
