/*
 * Runs the contacts features as user journeys under Robolectric. Each test signs a seeded user in,
 * opens a screen by its router path or intent, drives it with AppHarness clicks and waits, and
 * checks the rows the server replacements wrote to their store. One Servers instance serves the
 * whole JVM. Because of that, start() reloads every seeded table, empties the tables tests write
 * to and points the harness at those servers, while stop() closes the screens. Rows returned by
 * the store are polled in place, and table reads take the store's lock. A few tests call the org
 * service, the friend cache or the chat database directly to set up what a screen reads.
 */
package com.norrarix.addressbook

import android.os.Bundle
import android.view.View
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.widget.TextView
import android.Manifest
import android.app.Activity
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.addressbook.view.AddOrgPermissionPersonActivity2
import com.norrarix.addressbook.view.AddressbookFragment
import com.norrarix.addressbook.view.ChangeCreatorActivity
import com.norrarix.addressbook.view.GroupListActivity
import com.norrarix.addressbook.view.GroupListSearchActivity
import com.norrarix.addressbook.view.OrgPermissionActivity
import com.norrarix.addressbook.view.SearchGlobalActivity
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.widget.activity.WithToolBarImagePreviewActivity
import org.robolectric.Robolectric
import com.norrarix.addressbook.view.AddOrgExternalContactActivity
import com.norrarix.addressbook.view.ApplicationDetailsActivity
import com.norrarix.addressbook.view.CooperationCompanyApplicationDetailActivity
import com.norrarix.addressbook.view.OrganizationIntroActivity
import com.norrarix.addressbook.view.OrganizationPerferenceActivity
import com.norrarix.addressbook.view.SelectVisitMethodActivity
import com.norrarix.addressbook.view.SelectedMemberActivity
import com.norrarix.addressbook.view.tcpimpages.SearchOrgPersonActivity
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Shadows.shadowOf
import com.norrarix.addressbook.view.CreateOrgActivity
import com.norrarix.addressbook.view.CreateOrganization2Activity
import com.norrarix.addressbook.view.FriendInfoActivity
import com.norrarix.addressbook.view.FriendSelectWithSearchListActivity2
import com.norrarix.ddbeslibrary.widget.wavesidebar.WaveSideBarView
import com.norrarix.addressbook.view.FriendRemarkNameActivity
import com.norrarix.addressbook.view.OrganRenameActivity
import com.norrarix.addressbook.view.OrganizationChartActivity
import com.norrarix.addressbook.view.OrganizationMoreActivity
import com.norrarix.addressbook.view.PersonSearchSelectList
import servers.api.jsonOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.norrarix.addressbook.view.SearchResultActivity
import com.norrarix.addressbook.view.VerifyApplicationActivity
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import harness.AppHarness.open
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers
import servers.api.str
import com.norrarix.ddbeslibrary.R as LibR

/** The contacts part's jobs, each from the screen the app opens it from, against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class AddressbookJobsTest {
    /**
     * A getter rather than a stored field, so every use goes through the single lazy companion
     * instance.
     */
    private val servers get() = shared
    private val store get() = servers.store

    companion object {
        /** One set of servers for the JVM: the app's service objects keep the first base URL they were built with. */
        private val shared: Servers by lazy { Servers().start() }
        /**
         * Parsed once per JVM from the stubs file in the working directory. start() inserts deep
         * copies of these rows, so a test that edits a row never changes the seed.
         */
        private val seed = com.google.gson.JsonParser().parse(java.io.File("stubs/servers/seed.json").readText()).asJsonObject
        /**
         * Tables the tests fill themselves. start() clears them after loading the seed, so they
         * begin each test empty even if the seed lists rows for them.
         */
        private val written = listOf("orgApplies", "friendApplies", "blacklist", "sms", "deptHeads", "managers",
            "externalContacts", "cooperationApplies", "deptSecret", "shortUrls", "task_projects", "shopApps")
    }

    // the servers outlive a test: an answer that lands after it must find no screen of it still laid out
    @After
    fun stop() = AppHarness.closeScreens()

    @Before
    fun start() {
        // every test starts from the seed rows
        for ((name, rows) in seed.entrySet()) store.table(name).apply { clear(); rows.asJsonArray.forEach { add(it.deepCopy().asJsonObject) } }
        written.forEach { store.table(it).clear() }
        // The harness is pointed at the shared servers only after the tables have been reset.
        AppHarness.startServers(servers)
        // the app lets a second tap on the same view id through only after 500 ms, and it keeps the
        // last tap across tests
        Thread.sleep(600)
    }

    /**
     * Builds a Bundle of string extras for router opens. Callers add booleans, ints or
     * serializables with apply where a screen needs them.
     */
    private fun extras(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /**
     * Types the text, then fires the search editor action on the box as the keyboard's search key
     * would. Screens that search on that action run their query without a button tap.
     */
    private fun search(screen: android.app.Activity, id: Int, text: String) {
        val box = screen.findViewById<EditText>(id)
        box.setText(text)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Copies the table while holding the store's lock. Callers iterate a snapshot while server
     * threads may still be inserting rows.
     */
    private fun rows(t: String) = synchronized(store) { store.table(t).toList() }

    @Test
    fun addFriendByPhone() {
        AppHarness.signIn(servers, "u3003")
        // Opened with type phoneSearch. searchOrg on the same screen finds teams instead, as
        // findAndJoinATeam shows.
        val screen = open<SearchResultActivity>("/addressbook/SearchResultActivity", extras("type" to "phoneSearch"))
        search(screen, R.id.search, "13900000001")
        val list = screen.findViewById<RecyclerView>(R.id.searchUserList)
        // Exactly one user must match the number before the first row is clicked.
        await { (list.adapter?.itemCount ?: 0) == 1 }
        click(item(list, 0))
        // Each next screen is built from the intent the previous one started, so its extras arrive
        // as they would in the app.
        val card = AppHarness.launch(FriendInfoActivity::class.java, AppHarness.startedIntent())
        await { card.findViewById<View>(R.id.cl_add_friend)?.visibility == View.VISIBLE }
        click(card.findViewById(R.id.cl_add_friend))
        val verify = AppHarness.launch(VerifyApplicationActivity::class.java, AppHarness.startedIntent())
        verify.findViewById<EditText>(R.id.reason).setText("我是陈静")
        click(verify.findViewById(LibR.id.tv_toolbar_right))
        await { rows("friendApplies").isNotEmpty() }
        // single() also proves that exactly one application was written. Its sender, receiver and
        // message are then checked.
        val apply = rows("friendApplies").single()
        assertEquals("u3003", apply.str("fromId"))
        assertEquals("u3001", apply.str("toId"))
        assertEquals("我是陈静", apply.str("message"))
    }

    private fun launch(type: Class<out android.app.Activity>, vararg pairs: Pair<String, Any>) =
        AppHarness.launch(type, Intent(AppHarness.app, type).apply {
            // Booleans keep their type. Every other value, numbers included, is put as its string
            // form, so a screen has to read it with getStringExtra.
            pairs.forEach { (k, v) -> when (v) { is Boolean -> putExtra(k, v); else -> putExtra(k, v.toString()) } }
        })

    @Test
    fun agreeTeamJoinRequest() {
        AppHarness.signIn(servers, "u3001")
        // The returned row is the stored object itself, so the status poll below sees the server's
        // change without reading the table again.
        val apply = store.insert("orgApplies", jsonOf("companyId" to "c3001", "userId" to "u3004", "content" to "想加入", "status" to 0,
            "handlerName" to "", "createTime" to "1700000000000"))
        val screen = open<ApplicationDetailsActivity>("/addressbook/ApplicationDetailsActivity", extras("paramId" to apply.str("id")!!))
        await { screen.findViewById<TextView>(R.id.reasonText).text.toString() == "想加入" }
        click(screen.findViewById(R.id.agree))
        // Agreeing must set the application's status to 1 and add u3004 as a member of c3001.
        await { apply.str("status") == "1" }
        assertTrue(rows("members").any { it.str("companyId") == "c3001" && it.str("userId") == "u3004" })
    }

    @Test
    fun remarkAFriend() {
        AppHarness.signIn(servers, "u3001")
        val screen = launch(FriendRemarkNameActivity::class.java, "userId" to "u3002")
        screen.findViewById<EditText>(R.id.et_remark_name).setText("小周")
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        // The friendship row is looked up before the save and then polled. The remark therefore
        // has to be written into that same row object.
        val row = rows("friends").single { it.str("ownerId") == "u3001" && it.str("userId") == "u3002" }
        await { row.str("remark") == "小周" }
    }

    @Test
    fun createATeam() {
        val first = teamStepOne("南山工作室")
        // The second step is built from the intent the first step's next button started.
        val second = AppHarness.launch(CreateOrganization2Activity::class.java, AppHarness.startedIntent())
        click(second.findViewById(R.id.creat2_r2))
        // Waits until the bottom dialog lists at least one option, then picks the first option.
        await { ShadowDialog.getLatestDialog()?.findViewById<android.widget.LinearLayout>(LibR.id.dialog_bottom_layout)?.childCount ?: 0 > 0 }
        click(ShadowDialog.getLatestDialog().findViewById<android.widget.LinearLayout>(LibR.id.dialog_bottom_layout).getChildAt(0))
        click(second.findViewById(R.id.creat2_next))
        await { rows("companies").any { it.str("name") == "南山工作室" } }
        val team = rows("companies").single { it.str("name") == "南山工作室" }
        // The creator is the signed-in u3002. Picking the first option must store the type 企业, and
        // the creator also becomes a member of the new team.
        assertEquals("u3002", team.str("creatorId"))
        assertEquals("企业", team.str("type"))
        assertTrue(rows("members").any { it.str("companyId") == team.str("id") && it.str("userId") == "u3002" })
    }

    @Test
    fun backFromTheSecondTeamStepKeepsTheFirst() {
        val first = teamStepOne("南山工作室")
        // Delivers a cancelled result from the second step back to the first. The first step must
        // stay open with the typed name intact.
        shadowOf(first).receiveResult(AppHarness.startedIntent(), Activity.RESULT_CANCELED, null)
        assertFalse(first.isFinishing)
        assertEquals("南山工作室", first.findViewById<EditText>(R.id.creat_et_name).text.toString())
    }

    /** Signs in u3002, names a new team on the first step and taps next. */
    private fun teamStepOne(name: String): CreateOrgActivity {
        AppHarness.signIn(servers, "u3002")
        val first = open<CreateOrgActivity>("/addressbook/CreatOrganizationActivity")
        first.findViewById<EditText>(R.id.creat_et_name).setText(name)
        click(first.findViewById(R.id.creat_next))
        return first
    }

    @Test
    fun renameTheTeam() {
        AppHarness.signIn(servers, "u3001")
        val screen = launch(OrganRenameActivity::class.java, "companyName" to "北岸科技", "companyId" to "c3001")
        screen.findViewById<EditText>(R.id.organ_rename).setText("北岸智能")
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        // Polled under the store lock because a server thread writes the row.
        await { synchronized(store) { store.byId("companies", "c3001")!!.str("name") == "北岸智能" } }
    }

    @Test
    fun addADepartmentOnTheOrgChart() {
        AppHarness.signIn(servers, "u3001")
        val chart = open<OrganizationChartActivity>("/addressbook/OrganizationChartActivity",
            extras("companyId" to "c3001", "depName" to "北岸科技").apply { putBoolean("orgPermission", true) })
        // the add button shows with the chart's first load
        await { (chart.findViewById<RecyclerView>(R.id.rv_sub_dept_list).adapter?.itemCount ?: 0) > 0 }
        click(chart.findViewById(R.id.tv_add_dept))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.depEdit).setText("财务部")
        // Confirming the dialog must create the department in c3001 with parentId 0.
        click(dialog.findViewById(LibR.id.two_btn_confirm))
        await { rows("depts").any { it.str("name") == "财务部" && it.str("parentId") == "0" && it.str("companyId") == "c3001" } }
    }

    @Test
    fun findAndJoinATeam() {
        AppHarness.signIn(servers, "u3004")
        val screen = open<SearchResultActivity>("/addressbook/SearchResultActivity", extras("type" to "searchOrg"))
        search(screen, R.id.search, "北岸")
        val list = screen.findViewById<RecyclerView>(R.id.searchUserList)
        // Exactly one team must match the search text before the first row is clicked.
        await { (list.adapter?.itemCount ?: 0) == 1 }
        click(item(list, 0))
        val intro = AppHarness.launch(OrganizationIntroActivity::class.java, AppHarness.startedIntent())
        await { intro.findViewById<TextView>(R.id.name).text.toString() == "北岸科技" }
        click(intro.findViewById(R.id.joinOrg))
        val verify = AppHarness.launch(VerifyApplicationActivity::class.java, AppHarness.startedIntent())
        verify.findViewById<EditText>(R.id.reason).setText("我是王磊")
        click(verify.findViewById(LibR.id.tv_toolbar_right))
        await { rows("orgApplies").isNotEmpty() }
        // A single join application must be stored, carrying the team, the applicant and the typed
        // reason.
        val apply = rows("orgApplies").single()
        assertEquals("c3001", apply.str("companyId"))
        assertEquals("u3004", apply.str("userId"))
        assertEquals("我是王磊", apply.str("content"))
    }

    @Test
    fun inviteBySmsLink() {
        AppHarness.signIn(servers, "u3001")
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.SEND_SMS)
        val screen = launch(SelectVisitMethodActivity::class.java, "companyId" to "c3001", "companyName" to "北岸科技")
        // Opening the page makes the server store exactly one short link. Its id, appended to
        // webUrl after "s/", gives the link the message must end with.
        await { rows("shortUrls").isNotEmpty() }
        val link = servers.webUrl + "s/" + rows("shortUrls").single().str("id")
        // the page takes the link once the answer is in; a tap before that does nothing
        await { (screen as SelectVisitMethodActivity).getModel(com.norrarix.addressbook.viewModel.SelectVisitViewModel::class.java).selectVisitObservable.value != null }
        click(screen.findViewById(R.id.cl_msg_layout))
        // The tap must start an ACTION_SENDTO intent whose sms_body ends with the link.
        val sms = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertTrue(sms.getStringExtra("sms_body")!!.endsWith(link))
    }

    @Test
    fun removeAnEmployee() {
        AppHarness.signIn(servers, "u3001")
        // The screen receives a one-member list: u3002 in d3001, put in as "leave".
        val members = arrayListOf(Member("", "周航", "0", "u3002", "工程师", 0))
        val screen = AppHarness.launch(SelectedMemberActivity::class.java, Intent(AppHarness.app, SelectedMemberActivity::class.java).apply {
            putExtra("num", 1); putExtra("memberList", members); putExtra("type", "leave"); putExtra("depName", "研发部")
            putExtra("createId", "u3001"); putExtra("companyId", "c3001"); putExtra("depId", "d3001")
        })
        val list = screen.findViewById<RecyclerView>(R.id.rv_dept_member_list)
        // Ticks the member's checkbox, goes next and confirms the dialog. The membership row for
        // u3002 in c3001 must then disappear.
        click(item(list, 0).findViewById(R.id.checkMember))
        click(screen.findViewById(R.id.nextText))
        click(ShadowDialog.getLatestDialog().findViewById(LibR.id.two_btn_confirm))
        await { rows("members").none { it.str("companyId") == "c3001" && it.str("userId") == "u3002" } }
    }

    @Test
    fun closeJoiningInTeamPreferences() {
        AppHarness.signIn(servers, "u3001")
        val screen = launch(OrganizationPerferenceActivity::class.java, "companyId" to "c3001")
        // Toggles the first preference switch directly. The server must then store rejectJoin as 1
        // for c3001.
        screen.findViewById<View>(R.id.organ_sw1).performClick()
        await { synchronized(store) { store.byId("companies", "c3001")!!.str("rejectJoin") == "1" } }
    }

    @Test
    fun savingAnUnchangedDepartmentHeadKeepsTheHead() {
        AppHarness.signIn(servers, "u3001")
        // The existing head row's id is passed in as positionId, and its user is passed as
        // headUserId.
        val head = store.insert("deptHeads", jsonOf("companyId" to "c3001", "deptId" to "d3001", "userId" to "u3002", "level" to 1, "positionName" to "部门负责人"))
        val type = com.norrarix.addressbook.view.UpdateDepHeadActivity::class.java
        // opened as the department settings edit the head
        val screen = AppHarness.launch(type, Intent(AppHarness.app, type).apply {
            putExtra("type", 1); putExtra("depHeadNameText", "部门负责人"); putExtra("depHead", "周航"); putExtra("headUserId", "u3002")
            putExtra("positionId", head.str("id")); putExtra("depId", "d3001"); putExtra("companyId", "c3001")
        })
        // Saving without changing anything must finish the screen and leave the head row's userId
        // at u3002.
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        await { screen.isFinishing }
        assertEquals("u3002", synchronized(store) { store.byId("deptHeads", head.str("id"))!!.str("userId") })
    }

    @Test
    fun searchADepartmentInTheDepartmentPicker() {
        AppHarness.signIn(servers, "u3001")
        val screen = open<com.norrarix.addressbook.view.secret.DeptSelectActivity>("/addressbook/deptSelectActivity", extras("companyId" to "c3001"))
        // The full list must load before searching. Afterwards, the separate search list must show
        // exactly one match.
        await { (screen.findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount ?: 0) > 0 }
        search(screen, R.id.et_search_input, "研发")
        val found = screen.findViewById<RecyclerView>(R.id.rv_list_search)
        assertEquals(1, found.adapter!!.itemCount)
        assertTrue(found.isShown)
    }

    @Test
    fun addAnExternalContact() {
        AppHarness.signIn(servers, "u3001")
        // The currentCompanyId extra ties the new contact to c3001.
        val screen = launch(AddOrgExternalContactActivity::class.java, "currentCompanyId" to "c3001")
        screen.findViewById<EditText>(R.id.nameEdit).setText("赵总")
        screen.findViewById<EditText>(R.id.phoneEdit).setText("13900000004")
        click(screen.findViewById(R.id.kindRightTv))
        // The first option in the kind dialog and the second in the level dialog are stored as
        // type 1 and level 2, one higher than their list positions.
        click(item(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0))
        click(screen.findViewById(R.id.levelRightTv))
        click(item(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1))
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        await { rows("externalContacts").isNotEmpty() }
        val contact = rows("externalContacts").single()
        assertEquals("赵总", contact.str("name"))
        assertEquals("1", contact.str("type"))
        assertEquals("2", contact.str("level"))
    }

    @Test
    fun theExternalContactListTagsOnlyContactsWithoutAnAccount() {
        AppHarness.signIn(servers, "u3001")
        for ((name, phone) in listOf("王磊" to "13900000004", "赵总" to "13700000009"))
            // Both contacts are stored identically apart from name and phone: inactive, no userId,
            // type and level 1.
            store.insert("externalContacts", jsonOf("companyId" to "c3001", "name" to name, "phone" to phone, "type" to "1", "level" to "1",
                "active" to 0, "userId" to "", "updateTime" to 0L))
        val screen = AppHarness.launch(com.norrarix.addressbook.view.OrgExternalContactActivity::class.java,
            Intent(AppHarness.app, com.norrarix.addressbook.view.OrgExternalContactActivity::class.java)
                .putExtra("companyBean", WorkStationBean(companyId = "c3001", name = "北岸科技", deptId = "0")))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        await { (list.adapter?.itemCount ?: 0) == 2 }
        // Maps each row's name to the visibility of its not-registered tag. The tag must be hidden
        // for the first phone and shown for the second, so only the phone can decide it.
        val tags = (0 until 2).map { item(list, it) }.associate { it.findViewById<TextView>(R.id.name).text.toString() to it.findViewById<View>(R.id.tv_no_register).visibility }
        assertEquals(mapOf("王磊" to View.GONE, "赵总" to View.VISIBLE), tags)
    }

    @Test
    fun agreeACooperationApplication() {
        AppHarness.signIn(servers, "u3004")
        // The external contact starts active 1 with no userId, and the application links it to
        // u3004.
        val contact = store.insert("externalContacts", jsonOf("companyId" to "c3001", "name" to "王磊", "phone" to "13900000004", "type" to "1",
            "level" to "2", "active" to 1, "userId" to "", "updateTime" to 0L))
        val apply = store.insert("cooperationApplies", jsonOf("companyId" to "c3001", "externalId" to contact.str("id"), "userId" to "u3004",
            "status" to 0, "createTime" to 1700000000000L))
        val screen = open<CooperationCompanyApplicationDetailActivity>("/addressbook/CooperationCompanyApplicationDetailActivity",
            extras("paramId" to apply.str("id")!!))
        // Waits until the agree button is shown, because the detail has to load before agreeing is
        // possible.
        await { rows("cooperationApplies").isNotEmpty() && screen.findViewById<View>(R.id.agree).isShown }
        click(screen.findViewById(R.id.agree))
        // Agreeing must set status 1, write u3004 into the contact's userId and change active from
        // 1 to 0.
        await { apply.str("status") == "1" }
        assertEquals("u3004", contact.str("userId"))
        assertEquals("0", contact.str("active"))
    }

    @Test
    fun anIgnoredCooperationApplicationShowsItsOwnTime() {
        AppHarness.signIn(servers, "u3004")
        val apply = store.insert("cooperationApplies", jsonOf("companyId" to "c3001", "externalId" to "", "userId" to "u3004",
            "status" to 2, "createTime" to 1700000000000L))
        val screen = open<CooperationCompanyApplicationDetailActivity>("/addressbook/CooperationCompanyApplicationDetailActivity",
            extras("paramId" to apply.str("id")!!))
        // Status 2 must show the ignored label.
        await { screen.findViewById<TextView>(R.id.statusText).text == "已忽略" }
        // The time shown must be the row's own createTime, formatted by XUtil with the same
        // pattern.
        assertEquals(com.norrarix.ddbeslibrary.utils.XUtil.turnToTimeStr(1700000000000L, "yyyy-MM-dd HH:mm"),
            screen.findViewById<TextView>(R.id.time).text.toString())
    }

    /**
     * Holds the data of every matching event received while this test instance is registered on
     * the bus.
     */
    private val picked = ArrayList<Any?>()

    @Subscribe
    fun onPicked(event: EventBusEvent<Any>) {
        // Only events with the code outAttendChecker are kept.
        if (event.code == "outAttendChecker") picked.add(event.data)
    }

    @Test
    fun pickTeamMembers() {
        AppHarness.signIn(servers, "u3001")
        val screen = open<SearchOrgPersonActivity>("/addressbook/SearchOrgPersonActivity",
            extras("companyId" to "c3001", "isMulty" to "2", "eventCode" to "picked", "title" to "选择人员"))
        val list = screen.findViewById<RecyclerView>(R.id.person_list_recycler)
        // Three people are listed, and the second row is picked.
        await { (list.adapter?.itemCount ?: 0) == 3 }
        click(item(list, 1))
        // The instance is registered only around the confirm tap, so events posted outside it are
        // not collected.
        EventBus.getDefault().register(this)
        try {
            click(screen.findViewById(LibR.id.tv_toolbar_right))
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // Exactly one event must arrive, and its data must be a list of one person.
        assertEquals(1, (picked.single() as List<*>).size)
    }

    /** The legacy home's contacts tab, hosted the way HomeActivity hosts its tabs. */
    class ContactsTabHost : SimpleBaseActivity<ViewBinding>() {
        /**
         * No layout resource is used. The view comes from inflateViewBinding.
         */
        override fun getContentViewResId() = 0
        override fun inflateViewBinding(layoutInflater: android.view.LayoutInflater): ViewBinding {
            // A generated id gives the fragment transaction a container to add into.
            val root = FrameLayout(this).apply { id = View.generateViewId() }
            // ViewBinding has the single method getRoot, so a lambda returning root serves as the
            // binding.
            return ViewBinding { root }
        }
        override fun initView() {
            // commitNow attaches the fragment before setup() returns, so the test can query its
            // views right away.
            supportFragmentManager.beginTransaction().add(binding.root.id, AddressbookFragment()).commitNow()
        }
    }

    @Test
    fun contactsHomeShowsTheMainTeamAndPendingRequests() {
        AppHarness.signIn(servers, "u3001")
        // Gives u3001 one pending friend request, with status 0.
        store.insert("friendApplies", jsonOf("fromId" to "u3004", "toId" to "u3001", "message" to "你好", "status" to 0, "createTime" to 1L, "updateTime" to 1L))
        val org = ARouter.getInstance().build("/addressbook/service/org").navigation() as OrgService
        // Asks the org service for all companies, which fills CompanyHolder. The await below waits
        // until c3001 is the main team.
        org.service("getAllCompany", Bundle()) {}
        await { CompanyHolder.mainOrg?.companyId == "c3001" }
        // The unprocessed count must equal the single pending request.
        assertEquals(1, com.norrarix.addressbook.AddressProvider.unProcessCount_2.value)
        // The tab is built only after the main team is known, and must then show that team's name.
        val home = Robolectric.buildActivity(ContactsTabHost::class.java).setup().get()
        await { home.findViewById<TextView>(R.id.tv_name)?.text.toString() == "北岸科技" }
    }

    @Test
    fun createAGroupFromTheGroupList() {
        AppHarness.signIn(servers, "u3001")
        store.insert("groups", jsonOf("name" to "读书会", "logo" to "", "type" to "2", "orgId" to "", "createUserId" to "u3001",
            "members" to listOf("u3001", "u3003")))
        var synced = false
        // The friend cache is synced first, and the callback sets the flag the await waits on.
        FriendCacheHolder.getFriendCacheListWithCallback(AppHarness.app, { synced = true }, {})
        await { synced }
        val screen = open<GroupListActivity>("/addressbook/GroupListActivity")
        await { (screen.findViewById<RecyclerView>(R.id.groupRv)?.adapter?.itemCount ?: 0) == 1 }
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        val picker = AppHarness.startedIntent()
        // Hands the group list an OK result from the picker, with u3002 selected.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
            Intent().putExtra("selectUserIds", hashSetOf(UserInfo("u3002", userName = "周航"))))
        // The new group is the one that contains u3002. Its members must be the creator followed
        // by the picked user, in that order.
        await { rows("groups").any { g -> g.getAsJsonArray("members").any { it.asString == "u3002" } } }
        val made = rows("groups").single { g -> g.getAsJsonArray("members").any { it.asString == "u3002" } }
        assertEquals(listOf("u3001", "u3002"), made.getAsJsonArray("members").map { it.asString })
    }

    @Test
    fun searchAllContactsFindsAFriend() {
        readyToSearch()
        val screen = launch(SearchGlobalActivity::class.java)
        search(screen, R.id.search, "周航")
        await { (screen.findViewById<RecyclerView>(R.id.contentListRv)?.adapter?.itemCount ?: 0) > 0 }
        // the friend hit shows the friend and opens the person card
        val hit = item(item(screen.findViewById(R.id.contentListRv), 0).findViewById(R.id.rv_list_group), 0)
        // The hit is the first row of the first section's inner list, so the friend must be listed
        // first.
        assertEquals("周航", hit.findViewById<TextView>(R.id.tv_name).text.toString())
        click(hit)
        val card = AppHarness.startedIntent()
        // Clicking the hit must start the person card with the userId extra u3002.
        assertEquals(FriendInfoActivity::class.java.name, card.component?.className)
        assertEquals("u3002", card.getStringExtra("userId"))
    }

    @Test
    fun afterRotationTheGlobalSearchShowsItsResult() {
        readyToSearch()
        val controller = Robolectric.buildActivity(SearchGlobalActivity::class.java, Intent(AppHarness.app, SearchGlobalActivity::class.java)).setup()
        // recreate() runs the configuration-change path, so the search runs on the pager page that
        // was restored.
        controller.recreate()
        val screen = controller.get()
        search(screen, R.id.search, "周航")
        // the page the pager restored and shows lists the friend
        await { (screen.findViewById<RecyclerView>(R.id.contentListRv)?.adapter?.itemCount ?: 0) > 0 }
        controller.pause().stop().destroy()
    }

    /** u3001 signed in with friends synced; the chat part stores the groups the user is in: one is enough for the search to run. */
    private fun readyToSearch() {
        AppHarness.signIn(servers, "u3001")
        var synced = false
        FriendCacheHolder.getFriendCacheListWithCallback(AppHarness.app, { synced = true }, {})
        await { synced }
        // Writes the group straight into the chat part's database, outside the server store.
        com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe.getInstance().insertGroup(AppHarness.app,
            com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean(null, "g9", "u3001", 1L, "u3001", "林晓", "", "周末羽毛球", "", 0, 2, 0, "Z", "[]"))
    }

    @Test
    fun aGroupSearchWithoutMatchesShowsNoGroups() {
        AppHarness.signIn(servers, "u3001")
        // One local group, whose name contains the first search term but not the second.
        com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe.getInstance().insertGroup(AppHarness.app,
            com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean(null, "g9", "u3001", 1L, "u3001", "林晓", "", "周末羽毛球", "", 0, 2, 0, "Z", "[]"))
        val screen = launch(GroupListSearchActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.searchGroupRv)
        search(screen, R.id.search, "羽毛球")
        await { (list.adapter?.itemCount ?: 0) > 0 }
        // a second search that matches nothing shows the empty page, not the first search's groups
        search(screen, R.id.search, "读书")
        // After the second search, the empty layout must be visible and the result list gone.
        await { screen.findViewById<View>(R.id.layout_empty_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun friendPickersLetterBarReachesAChineseName() {
        AppHarness.signIn(servers, "u3001")
        // twenty friends ahead of 周航 put his row below the screen
        val zhou = store.byId("friends", "f3001")!!
        synchronized(store) {
            store.table("friends").remove(zhou)
            for (i in 1..20) {
                // Creates ids u901 to u9020, since the index is appended to "u90". Their names are
                // Amy 1 to Amy 20.
                store.insert("users", jsonOf("id" to "u90$i", "name" to "Amy $i"))
                store.insert("friends", jsonOf("ownerId" to "u3001", "userId" to "u90$i", "remark" to ""))
            }
            store.table("friends").add(zhou)
        }
        var synced = false
        FriendCacheHolder.getFriendCacheListWithCallback(AppHarness.app, { synced = true }, {})
        await { synced }
        val screen = open<FriendSelectWithSearchListActivity2>("/addressbook/FriendSelectWithSearchList",
            extras("title" to "选择群组成员").apply { putBoolean("isMultiType", true); putInt("type", 2) })
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        val bar = screen.findViewById<WaveSideBarView>(R.id.main_side_bar)
        // Expects 21 rows, with u3002's at position 20. The bar must also be laid out before it
        // can be touched.
        await { (list.adapter?.itemCount ?: 0) == 21 && bar.height > 0 }
        // Z is the 26th of the bar's 27 letters (A-Z, #)
        val z = bar.paddingTop + (bar.height - bar.paddingTop - bar.paddingBottom) * 25.5f / 27
        // z is the centre of the 26th slot: 25.5 of 27 equal slots down the inner height. With 540
        // px inside the padding, that is paddingTop plus 510. A single ACTION_DOWN is sent at the
        // bar's mid-width.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, z, 0))
        // Steps the clock 20 ms at a time until row 20 is on screen.
        await(clockMs = 20) { list.findViewHolderForAdapterPosition(20)?.itemView?.let { AppHarness.onScreen(it) } == true }
        // the jump only lights the letter: 周航 is not picked
        assertEquals(false, item(list, 20).findViewById<View>(R.id.iv_select).isSelected)
    }

    @Test
    fun editATeamAdministrator() {
        AppHarness.signIn(servers, "u3001")
        store.insert("managers", jsonOf("companyId" to "c3001", "managerName" to "人事管理员", "managerPower" to "2",
            "userIds" to listOf("u3002")))
        val screen = launch(OrgPermissionActivity::class.java, "companyId" to "c3001", "isCreator" to true)
        val list = screen.findViewById<RecyclerView>(R.id.org_permission_list)
        // Waits for the one manager row, then opens its editor from the intent the list started.
        await { (list.adapter?.itemCount ?: 0) == 1 }
        click(item(list, 0))
        val edit = AppHarness.launch(AddOrgPermissionPersonActivity2::class.java, AppHarness.startedIntent())
        edit.findViewById<EditText>(R.id.editName).setText("人事主管")
        click(edit.findViewById(LibR.id.tv_toolbar_right))
        // Saving the new name must change the single manager row in place.
        await { rows("managers").single().str("managerName") == "人事主管" }
    }

    @Test
    fun transferTeamOwnership() {
        AppHarness.signIn(servers, "u3001")
        // the team's more screen picks the new creator among the members, then asks to confirm
        val more = AppHarness.launch(OrganizationMoreActivity::class.java, Intent(AppHarness.app, OrganizationMoreActivity::class.java)
            .putExtra("companyBean", WorkStationBean(companyId = "c3001", name = "北岸科技", deptId = "0")))
        click(more.findViewById(R.id.cl_change_creator))
        val pick = AppHarness.startedIntent()
        // The picker is built from the intent the more screen started, and u3002's row is clicked
        // by its name.
        val picker = AppHarness.launch(PersonSearchSelectList::class.java, pick)
        val members = picker.findViewById<RecyclerView>(R.id.main_recycler)
        await { (members.adapter?.itemCount ?: 0) > 0 }
        click((0 until members.adapter!!.itemCount).map { item(members, it) }.first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "周航" })
        // Passes the picker's result intent back to the more screen, which then starts the
        // change-creator screen.
        shadowOf(more).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val screen = AppHarness.launch(ChangeCreatorActivity::class.java, AppHarness.startedIntent())
        // the code the login routes sent to the creator's phone for this purpose (type 12)
        store.insert("sms", jsonOf("phone" to "13900000001", "type" to 12, "code" to "2468"))
        screen.findViewById<EditText>(R.id.et_disband).setText("2468")
        click(screen.findViewById(R.id.button_disband))
        // Submitting the matching code must make u3002 the creator of c3001.
        await { synchronized(store) { store.byId("companies", "c3001")!!.str("creatorId") == "u3002" } }
    }

    private fun popupRows(): RecyclerView =
        shadowOf(AppHarness.app).latestPopupWindow.contentView.findViewById(LibR.id.rv_list)

    /**
     * Returns the text of one menu row.
     */
    private fun rowText(list: RecyclerView, position: Int) = item(list, position).findViewById<TextView>(LibR.id.tv_info).text.toString()

    @Test
    fun contactsPlusMenuShowsItsRows() {
        AppHarness.signIn(servers, "u3001")
        val home = Robolectric.buildActivity(ContactsTabHost::class.java).setup().get()
        // The plus icon sits inside the library's title bar, so it is looked up within that root.
        click(home.findViewById<View>(LibR.id.title_bar_root).findViewById(R.id.iv_right))
        assertEquals("添加好友", rowText(popupRows(), 0))
    }

    @Test
    fun personCardMenuShowsItsRows() {
        AppHarness.signIn(servers, "u3001")
        val card = launch(FriendInfoActivity::class.java, "userId" to "u3002")
        click(card.findViewById(R.id.iv_right))
        assertEquals("修改备注", rowText(popupRows(), 0))
    }

    @Test
    fun adminPickerShowsTheSelectedMember() {
        AppHarness.signIn(servers, "u3001")
        // u3002 is passed in as already selected, and must appear in the selected list under the
        // name 周航.
        val screen = open<com.norrarix.addressbook.view.PersonSearchSelectList>("/addressbook/PersonSearchSelectList1",
            extras("type" to "givePermission", "companyId" to "c3001").apply { putSerializable("selectedList", arrayListOf("u3002")) })
        val selected = screen.findViewById<RecyclerView>(R.id.rv_select_list)
        await { (selected.adapter?.itemCount ?: 0) == 1 }
        assertEquals("周航", item(selected, 0).findViewById<TextView>(R.id.tv_sel_name).text.toString())
    }

    @Test
    fun changeTheTeamSize() {
        AppHarness.signIn(servers, "u3001")
        val screen = AppHarness.launch(com.norrarix.addressbook.view.OrganizationInfoActivity::class.java,
            Intent(AppHarness.app, com.norrarix.addressbook.view.OrganizationInfoActivity::class.java).apply {
                putExtra("companyBean", WorkStationBean(companyId = "c3001", name = "北岸科技", deptId = "0")); putExtra("orgPermission", true)
            })
        // the scale the picker compares with comes with the page's first load
        await { screen.findViewById<TextView>(R.id.info_nums).text.isNotEmpty() }
        click(screen.findViewById(R.id.info_r5))
        // The second entry of the size picker must store the scale 51-100人 for c3001.
        click(ShadowDialog.getLatestDialog().findViewById<android.widget.LinearLayout>(R.id.layout_companynums).getChildAt(1))
        await { synchronized(store) { store.byId("companies", "c3001")!!.str("scale") == "51-100人" } }
    }

    @Test
    fun theTeamLogoOpensInThePreview() {
        AppHarness.signIn(servers, "u3001")
        // The logo is written into the live company row and points at the web server's files path.
        synchronized(store) { store.byId("companies", "c3001")!!.addProperty("logo", servers.webUrl + "files/logo.png") }
        val screen = AppHarness.launch(com.norrarix.addressbook.view.OrganizationInfoActivity::class.java,
            Intent(AppHarness.app, com.norrarix.addressbook.view.OrganizationInfoActivity::class.java).apply {
                putExtra("companyBean", WorkStationBean(companyId = "c3001", name = "北岸科技")); putExtra("orgPermission", true)
            })
        await { screen.findViewById<TextView>(R.id.info_nums).text.isNotEmpty() }
        click(screen.findViewById(R.id.info_r1))
        val preview = AppHarness.launch(WithToolBarImagePreviewActivity::class.java, shadowOf(screen).nextStartedActivity)
        // The preview's pager must end up with exactly one child page.
        await { preview.findViewById<android.view.ViewGroup>(LibR.id.view_pager).childCount == 1 }
    }

    @Test
    fun teamListOpensWithTwoTeams() {
        AppHarness.signIn(servers, "u3001")
        // A second membership, in c1001, gives u3001 two teams.
        store.insert("members", jsonOf("companyId" to "c1001", "userId" to "u3001", "deptId" to "d1", "positionName" to "顾问"))
        val screen = launch(com.norrarix.addressbook.view.MineOrganizationsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_mineo)
        // the main team (c3001) heads the contacts tab; the list holds the other under its title
        await { (list.adapter?.itemCount ?: 0) == 2 }
        // Position 0 holds only the title text, and position 1 holds the c1001 team's card.
        assertEquals("我加入的团队", item(list, 0).findViewById<TextView>(R.id.tv_item).text.toString())
        val team = item(list, 1).findViewById<View>(R.id.cl_org_item_root)
        assertEquals(View.VISIBLE, team.visibility)
        assertEquals("南山测试团队", team.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun orgServiceGivesAFriendsRemark() {
        AppHarness.signIn(servers, "u3001")
        // The remark is written directly into u3002's friend row. getUserInfo must return it as
        // the userName.
        store.byId("friends", "f3001")!!.addProperty("remark", "小周")
        val org = ARouter.getInstance().build("/addressbook/service/org").navigation() as OrgService
        var answer: String? = null
        org.service("getUserInfo", extras("userId" to "u3002")) { answer = it }
        await { answer != null }
        assertEquals("小周", com.google.gson.Gson().fromJson(answer, UserInfo::class.java).userName)
    }

    @Test
    fun removingAProjectOwnerOpensTheHandOver() {
        AppHarness.signIn(servers, "u3001")
        // A project in c3001 created by u3002 is what makes removing him lead to a hand-over.
        store.insert("task_projects", jsonOf("projectId" to "p1", "organizationId" to "c3001", "projectName" to "官网改版",
            "creatorId" to "u3002", "status" to 0))
        val card = launch(FriendInfoActivity::class.java, "userId" to "u3002", "type" to "org", "createId" to "u3001",
            "companyId" to "c3001", "name" to "周航")
        click(card.findViewById(R.id.iv_right))
        click(ShadowDialog.getLatestDialog().findViewById(LibR.id.selectPicture))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        // Removing him must start the task part's hand-over screen by class name, and his
        // membership row must stay.
        assertEquals("com.belrizo.task.view.ProjectHandOverActivity", AppHarness.startedIntent().component?.className)
        assertTrue(rows("members").any { it.str("userId") == "u3002" })
    }

    @Test
    fun deleteAFirstLevelDepartmentFromTheOrgChart() {
        AppHarness.signIn(servers, "u3001")
        val chart = open<OrganizationChartActivity>("/addressbook/OrganizationChartActivity",
            extras("companyId" to "c3001").apply { putBoolean("orgPermission", true) })
        click(item(chart.findViewById(R.id.rv_sub_dept_list), 0))
        // Clicking the first sub-department moves the chart one level down, and the level label
        // must then start with the level-2 text.
        await { chart.findViewById<TextView>(R.id.tv_dept_level).text.startsWith("部门层级：2级部门") }
        click(chart.findViewById(R.id.iv_dept_set_icon))
        click(item(ShadowDialog.getLatestDialog().findViewById(LibR.id.rv_list), 0))
        val set = AppHarness.launch(com.norrarix.addressbook.view.DepartmentSetActivity::class.java, AppHarness.startedIntent())
        click(set.findViewById(LibR.id.iv_right))
        click(shadowOf(AppHarness.app).latestPopupWindow.contentView.findViewById(LibR.id.cl_del_layout))
        click(ShadowDialog.getLatestDialog().findViewById(LibR.id.two_btn_confirm))
        // From the department settings menu, deleting and confirming must remove d3001.
        await { rows("depts").none { it.str("id") == "d3001" } }
    }

    @Test
    fun moveAMemberIntoADepartmentWithItsOwnAttendanceGroup() {
        AppHarness.signIn(servers, "u3001")
        // An attendance group bound to department d3002 with no members.
        store.insert("att_groups", jsonOf("companyId" to "c3001", "ateGroupName" to "市场考勤组", "ateMember" to com.google.gson.JsonArray(),
            "ateDept" to listOf(jsonOf("deptId" to "d3002"))))
        val screen = AppHarness.launch(com.norrarix.addressbook.view.OrgDepartmentActivity::class.java,
            Intent(AppHarness.app, com.norrarix.addressbook.view.OrgDepartmentActivity::class.java).apply {
                putExtra("type", "memberInfo"); putExtra("companyId", "c3001"); putExtra("depId", "d3001"); putExtra("name", "周航")
                putExtra("userIds", arrayListOf("u3002"))
            })
        // The second sub-department row is the move target.
        click(item(screen.findViewById(R.id.rv_sub_dept_list), 1))
        click(screen.findViewById(R.id.moveText))
        click(ShadowDialog.getLatestDialog().findViewById(LibR.id.two_btn_confirm))
        // A second confirm dialog follows the first one. It is awaited until it is showing, and
        // confirmed too.
        await { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(LibR.id.two_btn_confirm) != null }
        click(ShadowDialog.getLatestDialog().findViewById(LibR.id.two_btn_confirm))
        // u3002 must end in d3002 and be absent from the members of attendance group ag1.
        await { rows("members").single { it.str("userId") == "u3002" }.str("deptId") == "d3002" }
        val first = rows("att_groups").single { it.str("id") == "ag1" }
        assertTrue(first.getAsJsonArray("ateMember").none { it.asJsonObject.str("userId") == "u3002" })
    }

    @Test
    fun orgServiceCountsKingdeeApprovalsAndListsTheShop() {
        AppHarness.signIn(servers, "u3001")
        store.insert("work_apps", jsonOf("companyId" to "c3001", "name" to "金蝶审批", "key" to "kingdee", "unreadInt" to 3))
        store.insert("shopApps", jsonOf("companyId" to "c3001", "name" to "采购商城", "key" to "shop", "webUrl" to "https://shop.example.com"))
        val org = ARouter.getInstance().build("/addressbook/service/org").navigation() as OrgService
        var count: String? = null
        var shop: String? = null
        // Both service calls run at once, and each answers through its own callback.
        org.service("getKingDeeTipCount", Bundle()) { count = it }
        org.service("getShopingData", extras("companyId" to "c3001")) { shop = it }
        await { count != null && shop != null }
        // The three unread approvals must come back as the string "3". The shop answer is JSON
        // that parses to a bean holding exactly one tool.
        assertEquals("3", count)
        assertEquals("采购商城", com.google.gson.Gson().fromJson(shop, com.norrarix.ddbeslibrary.bean.InteGrateBean::class.java).toolsList.single().name)
    }
}
