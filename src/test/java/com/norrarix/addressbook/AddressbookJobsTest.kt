package com.norrarix.addressbook

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.widget.TextView
import com.norrarix.addressbook.view.ApplicationDetailsActivity
import com.norrarix.addressbook.view.CreateOrgActivity
import com.norrarix.addressbook.view.CreateOrganization2Activity
import com.norrarix.addressbook.view.FriendInfoActivity
import com.norrarix.addressbook.view.FriendRemarkNameActivity
import com.norrarix.addressbook.view.OrganRenameActivity
import com.norrarix.addressbook.view.OrganizationChartActivity
import servers.api.jsonOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import com.norrarix.addressbook.view.SearchResultActivity
import com.norrarix.addressbook.view.VerifyApplicationActivity
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import harness.AppHarness.open
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers
import servers.api.str
import com.norrarix.ddbeslibrary.R as LibR

/** The contacts part's jobs (jobs.md 10 D), each from the screen the app opens it from, against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class AddressbookJobsTest {
    private val servers get() = shared
    private val store get() = servers.store

    companion object {
        /** One set of servers for the JVM: the app's service objects keep the first base URL they were built with. */
        private val shared: Servers by lazy { Servers().start() }
        private val seed = com.google.gson.JsonParser().parse(java.io.File("stubs/servers/seed.json").readText()).asJsonObject
        private val written = listOf("orgApplies", "friendApplies", "blacklist", "groups", "deptHeads", "managers",
            "externalContacts", "cooperationApplies", "deptSecret", "shortUrls")
    }

    @Before
    fun start() {
        // every test starts from the seed rows
        for ((name, rows) in seed.entrySet()) store.table(name).apply { clear(); rows.asJsonArray.forEach { add(it.deepCopy().asJsonObject) } }
        written.forEach { store.table(it).clear() }
        AppHarness.startServers(servers)
    }

    /** Signs [userId] in the way the login screens leave it: a token and the user's profile in UserHolder. */
    private fun signIn(userId: String) {
        val u = store.byId("users", userId)!!
        UserHolder.saveToken(TokenBean("bearer", store.issueToken(userId), "", "", "all", 7200, 0))
        UserHolder.onLogin(PersonInfoBean(userId, u.str("avatar") ?: "", u.str("phone") ?: "", u.str("name") ?: "",
            "1", null, null, "", null, null), false)
    }

    private fun extras(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    private fun search(screen: android.app.Activity, id: Int, text: String) {
        val box = screen.findViewById<EditText>(id)
        box.setText(text)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun rows(t: String) = store.table(t)

    @Test
    fun addFriendByPhone() {
        signIn("u3")
        val screen = open<SearchResultActivity>("/addressbook/SearchResultActivity", extras("type" to "phoneSearch"))
        search(screen, R.id.search, "13800000001")
        val list = screen.findViewById<RecyclerView>(R.id.searchUserList)
        await { (list.adapter?.itemCount ?: 0) == 1 }
        click(item(list, 0))
        val card = AppHarness.launch(FriendInfoActivity::class.java, AppHarness.startedIntent())
        await { card.findViewById<View>(R.id.cl_add_friend)?.visibility == View.VISIBLE }
        click(card.findViewById(R.id.cl_add_friend))
        val verify = AppHarness.launch(VerifyApplicationActivity::class.java, AppHarness.startedIntent())
        verify.findViewById<EditText>(R.id.reason).setText("我是陈静")
        click(verify.findViewById(LibR.id.tv_toolbar_right))
        await { rows("friendApplies").isNotEmpty() }
        val apply = rows("friendApplies").single()
        assertEquals("u3", apply.str("fromId"))
        assertEquals("u1", apply.str("toId"))
        assertEquals("我是陈静", apply.str("message"))
    }

    private fun launch(type: Class<out android.app.Activity>, vararg pairs: Pair<String, Any>) =
        AppHarness.launch(type, Intent(AppHarness.app, type).apply {
            pairs.forEach { (k, v) -> when (v) { is Boolean -> putExtra(k, v); else -> putExtra(k, v.toString()) } }
        })

    @Test
    fun agreeTeamJoinRequest() {
        signIn("u1")
        val apply = store.insert("orgApplies", jsonOf("companyId" to "c1", "userId" to "u4", "content" to "想加入", "status" to 0,
            "handlerName" to "", "createTime" to "1700000000000"))
        val screen = open<ApplicationDetailsActivity>("/addressbook/ApplicationDetailsActivity", extras("paramId" to apply.str("id")!!))
        await { screen.findViewById<TextView>(R.id.reasonText).text.toString() == "想加入" }
        click(screen.findViewById(R.id.agree))
        await { apply.str("status") == "1" }
        assertTrue(rows("members").any { it.str("companyId") == "c1" && it.str("userId") == "u4" })
    }

    @Test
    fun remarkAFriend() {
        signIn("u1")
        val screen = launch(FriendRemarkNameActivity::class.java, "userId" to "u2")
        screen.findViewById<EditText>(R.id.et_remark_name).setText("小周")
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        val row = rows("friends").single { it.str("ownerId") == "u1" && it.str("userId") == "u2" }
        await { row.str("remark") == "小周" }
    }

    @Test
    fun createATeam() {
        signIn("u2")
        val first = open<CreateOrgActivity>("/addressbook/CreatOrganizationActivity")
        first.findViewById<EditText>(R.id.creat_et_name).setText("南山工作室")
        click(first.findViewById(R.id.creat_next))
        val second = AppHarness.launch(CreateOrganization2Activity::class.java, AppHarness.startedIntent())
        click(second.findViewById(R.id.creat2_r2))
        await { ShadowDialog.getLatestDialog()?.findViewById<android.widget.LinearLayout>(LibR.id.dialog_bottom_layout)?.childCount ?: 0 > 0 }
        click(ShadowDialog.getLatestDialog().findViewById<android.widget.LinearLayout>(LibR.id.dialog_bottom_layout).getChildAt(0))
        click(second.findViewById(R.id.creat2_next))
        await { rows("companies").any { it.str("name") == "南山工作室" } }
        val team = rows("companies").single { it.str("name") == "南山工作室" }
        assertEquals("u2", team.str("creatorId"))
        assertEquals("企业", team.str("type"))
        assertTrue(rows("members").any { it.str("companyId") == team.str("id") && it.str("userId") == "u2" })
    }

    @Test
    fun renameTheTeam() {
        signIn("u1")
        val screen = launch(OrganRenameActivity::class.java, "companyName" to "北岸科技", "companyId" to "c1")
        screen.findViewById<EditText>(R.id.organ_rename).setText("北岸智能")
        click(screen.findViewById(LibR.id.tv_toolbar_right))
        await { store.byId("companies", "c1")!!.str("name") == "北岸智能" }
    }

    @Test
    fun addADepartmentOnTheOrgChart() {
        signIn("u1")
        val chart = open<OrganizationChartActivity>("/addressbook/OrganizationChartActivity",
            extras("companyId" to "c1", "depName" to "北岸科技").apply { putBoolean("orgPermission", true) })
        click(chart.findViewById(R.id.tv_add_dept))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.depEdit).setText("财务部")
        click(dialog.findViewById(LibR.id.two_btn_confirm))
        await { rows("depts").any { it.str("name") == "财务部" && it.str("parentId") == "0" && it.str("companyId") == "c1" } }
    }
}
