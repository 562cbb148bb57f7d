package com.norrarix.approval

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.widget.contrarywind.view.CustomWheelView
import harness.AppHarness
import org.robolectric.shadows.ShadowDialog
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import servers.Servers
import servers.api.str

/** The team of the seeded templates, and its members (王五 has left it). */
const val TEAM = "c1001"
const val ZHANG = "u1001"
const val LI = "u1002"
const val WANG = "u1003"
private val NAMES = mapOf(ZHANG to "张三", LI to "李四", WANG to "王五")

/** Starts the servers, signs [userId] in (a token the API knows) and makes [TEAM] the current team. */
fun approvalSession(userId: String = ZHANG): Servers = AppHarness.startServers().also { signIn(it, userId) }

fun signIn(servers: Servers, userId: String) {
    // the forms keep what an unsent form held; each test starts from empty forms
    BaseApplication.approCacheMap.clear()
    UserHolder.saveToken(TokenBean("bearer", servers.store.issueToken(userId), "", "", "", 3600, System.currentTimeMillis()))
    UserHolder.onLogin(PersonInfoBean(userId, "", "", NAMES[userId] ?: userId, "1", null, null, "", null, null, TEAM), false)
    val team = WorkStationBean(TEAM, name = "南山测试团队")
    CompanyHolder.saveCurrentOrg(team)
    CompanyHolder.saveAllNormalOrg(arrayListOf(team))
}

/** The latest dialog on screen. */
fun dialog(): Dialog = checkNotNull(ShadowDialog.getLatestDialog()) { "no dialog" }

/** The n-th list row of a screen's list [listId] (waiting until it is there). */
fun row(root: View, listId: Int, n: Int): View {
    val list = root.findViewById<RecyclerView>(listId)
    AppHarness.await { (list.adapter?.itemCount ?: 0) > n }
    return AppHarness.item(list, n)
}

/** In the date picker on screen, moves the year wheel [years] on and confirms. */
fun pickDateYearsAhead(years: Int) {
    val root = dialog().window!!.decorView
    val wheels = ArrayList<CustomWheelView>()
    fun collect(v: View) {
        if (v is CustomWheelView) wheels += v else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
    }
    collect(root)
    wheels[0].currentItem = wheels[0].currentItem + years
    AppHarness.click(root.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_finish))
}

/** [creator] sends a leave approval for [approver] (with the widgets of [more] after the form's three) through the API, as the form does; returns its id. */
fun launchLeave(servers: Servers, creator: String = ZHANG, approver: String = LI, more: String = ""): String {
    val token = servers.store.issueToken(creator)
    val id = servers.store.newId()
    val body = """{"approveId":"$id","approveName":"${NAMES[creator]}-请假申请","approveType":3,
        "assignee":[{"userId":"$approver","isOuter":0}],"carbonCopys":[],"extraInCarbonCopys":[],"extraOutCarbonCopys":[],
        "content":[{"widgetId":"w-leave-type","type":6,"content":"事假"},{"widgetId":"w-leave-time","type":4,"content":"{\"startTime\":\"0\",\"endTime\":\"0\"}"},
        {"widgetId":"w-leave-reason","type":1,"content":"家里有事"}$more],"oneApproveContent":"请假类型:事假","twoApproveContent":"","threeApproveContent":"",
        "deployId":"dp-leave","deptId":"d1","modelId":"m-leave","organizationId":"$TEAM","processId":"p-leave","version":1,"type":1}"""
    val request = Request.Builder().url(servers.apiUrl + "workflow/approve/v6").header("Authorization", "Bearer $token")
        .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
    OkHttpClient().newCall(request).execute().use { check(it.body()!!.string().contains("\"code\":1")) }
    return id
}

/** The approval's node of [userId] as the server keeps it. */
fun node(servers: Servers, approveId: String, userId: String) = servers.store.find("approvals", "approveId", approveId)!!
    .getAsJsonArray("nodes").map { it.asJsonObject }.first { it.str("userId") == userId }

/** Reads the servers' state the way their routes change it: under the store's lock. */
fun <T> Servers.read(block: servers.api.Store.() -> T): T = synchronized(store) { store.block() }
