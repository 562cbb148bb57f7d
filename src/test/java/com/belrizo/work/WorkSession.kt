package com.belrizo.work

import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import harness.AppHarness
import servers.Servers
import com.google.gson.JsonObject
import servers.api.Store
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

    private fun reseed(servers: Servers) = synchronized(servers.store) {
        val seed = JsonParser.parseString(File("stubs/servers/seed.json").readText()).asJsonObject
        (seed.keySet() + WORK_TABLES).forEach { servers.store.table(it).clear() }
        seed.entrySet().forEach { (name, rows) -> servers.store.table(name).addAll(rows.asJsonArray.map { it.asJsonObject }) }
    }

    /** The rows of [table] as the servers hold them now (read under the store's lock). */
    fun rows(servers: Servers, table: String): List<JsonObject> = synchronized(servers.store) { servers.store.table(table).map { it.deepCopy() } }

    /** Changes the servers' state under the store's lock. */
    fun <T> edit(servers: Servers, change: (Store) -> T): T = synchronized(servers.store) { change(servers.store) }

    /** Tables the work routes fill that the seed leaves empty. */
    private val WORK_TABLES = listOf("att_records", "att_reminds", "att_exports", "report_comments", "report_rules")

    /** Signs [userId] in (token and profile, as the harness does) and makes the work team current. */
    fun signIn(servers: Servers, userId: String) {
        val store = servers.store
        AppHarness.signIn(servers, userId)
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
