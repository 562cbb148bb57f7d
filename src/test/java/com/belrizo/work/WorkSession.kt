package com.belrizo.work

import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import harness.AppHarness
import servers.Servers
import servers.api.WorkClock
import servers.api.str
import com.google.gson.JsonParser
import java.io.File
import java.util.Calendar

/** The work part's tests: servers up, a seeded member signed in to the seeded company, a set clock. */
object WorkSession {
    const val COMPANY = "c3001"

    /**
     * The app keeps its Retrofit client (and so the API address) for the life of the JVM, so the
     * servers start once, through the env-change screen, and each test starts from the seed rows.
     */
    private var shared: Servers? = null

    fun start(userId: String = "u3001"): Servers {
        val servers = shared?.also { reseed(it) } ?: AppHarness.startServers().also { shared = it }
        signIn(servers, userId)
        return servers
    }

    private fun reseed(servers: Servers) {
        val seed = JsonParser.parseString(File("stubs/servers/seed.json").readText()).asJsonObject
        (seed.keySet() + WORK_TABLES).forEach { servers.store.table(it).clear() }
        seed.entrySet().forEach { (name, rows) -> servers.store.table(name).addAll(rows.asJsonArray.map { it.asJsonObject }) }
    }

    /** Tables the work routes fill that the seed leaves empty. */
    private val WORK_TABLES = listOf("att_records", "att_reminds", "att_exports", "report_comments", "report_rules")

    /** Signs [userId] in as the login screens leave it: a token, the profile and the current team. */
    fun signIn(servers: Servers, userId: String) {
        val store = servers.store
        val user = store.byId("users", userId)!!
        UserHolder.saveToken(TokenBean("bearer", store.issueToken(userId), "", "", "all", 7200, 0))
        UserHolder.onLogin(PersonInfoBean(userId, "", user.str("mobile")!!, user.str("name")!!, "1", null, null, "",
            user.str("email"), null, COMPANY), false)
        val member = store.table("members").first { it.str("userId") == userId && it.str("companyId") == COMPANY }
        val company = store.byId("companies", COMPANY)!!
        // the team as the team list hands it over: the creator's power is "-1"
        val power = if (company.str("creatorId") == userId) "-1" else ""
        val team = WorkStationBean(COMPANY, member.str("deptId")!!, "", company.str("name")!!, power = power)
        CompanyHolder.saveAllNormalOrg(arrayListOf(team))
        GlobalCompanyHolder.setCurrentCompany(team)
    }

    /** Sets the server's clock to today at [hour]:[minute]. */
    fun at(hour: Int, minute: Int) {
        val t = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        WorkClock.now = { t }
    }

    fun stop() {
        WorkClock.now = { System.currentTimeMillis() }
    }
}
