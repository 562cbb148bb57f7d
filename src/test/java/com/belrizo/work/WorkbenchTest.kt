/*
 * Drives the work tab inside WorkbenchHost against the shared test servers, reading screens
 * through WorkScreens and checking the intents that taps start. Each test calls WorkSession.start
 * before it opens the host, so the servers are back at their seed rows and a member of company
 * c3001 is signed in by the time the tab first loads. Screens a tap would open are either checked
 * only through the started intent or launched from it to run for real. The last test skips the
 * screen and asks the org service route directly, after changing a stored row.
 */
package com.belrizo.work

import android.content.Intent
import android.os.Bundle
import com.belrizo.work.view.BulletinListActivity
import com.belrizo.work.view.CompanyDigitalReportActivity
import com.belrizo.work.view.report.ReportListActivity
import com.norrarix.ddbeslibrary.bean.InteGrateBean
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The work tab: notice and permission tiles, announcements, the digital report, third-party apps. */
@RunWith(RobolectricTestRunner::class)
class WorkbenchTest {
    /**
     * Runs after every test, passed or failed, so a clock set with WorkSession.at cannot carry
     * over into the next test.
     */
    @After
    fun stop() = WorkSession.stop()

    /**
     * The host goes through its whole start-up through setup(); the seeded notice "年终总结会通知"
     * showing up among the texts is taken as the sign that the tab's first load has arrived, so
     * callers never read half-filled tiles.
     */
    private fun openWorkbench(): WorkbenchHost {
        val host = Robolectric.buildActivity(WorkbenchHost::class.java, Intent()).setup().get()
        AppHarness.await { "年终总结会通知" in WorkScreens.texts(host) }
        return host
    }

    @Test
    fun theWorkTabShowsTheNoticeAndTheTilesTheMembersPowersAllow() {
        WorkSession.start()
        val host = openWorkbench()
        val shown = WorkScreens.texts(host)
        // With the default member u3001 the management tiles show as well; the next test signs in
        // u3002 and expects "考勤设置" to be missing.
        assertTrue(shown.containsAll(listOf("考勤", "工作汇报", "团队管理", "考勤设置", "企业数字报告")))
        // the report tile opens the work-report home of the team
        WorkScreens.click(host, "工作汇报")
        // The tap only records the intent it would start; the target class and its companyId
        // extra, which must equal WorkSession.COMPANY, are all this test checks.
        val started = AppHarness.startedIntent()
        assertEquals(ReportListActivity::class.java.name, started.component?.className)
        assertEquals(WorkSession.COMPANY, started.getStringExtra("companyId"))
    }

    @Test
    fun aMemberWithoutPowersGetsNoManagementTiles() {
        // signIn looks up a members row for u3002 in c3001 with first, which throws if the seed
        // has no such row.
        WorkSession.start("u3002")
        val host = openWorkbench()
        val shown = WorkScreens.texts(host)
        assertTrue("考勤" in shown)
        assertTrue("考勤设置" !in shown)
    }

    @Test
    fun theAnnouncementsListOpensFromTheNotice() {
        WorkSession.start()
        val host = openWorkbench()
        // The more/create control is found by id, not by text; the intent it starts is then
        // launched as BulletinListActivity so the list screen loads for real.
        AppHarness.click(host.findViewById(R.id.notice_more_or_create))
        val list = AppHarness.launch(BulletinListActivity::class.java, AppHarness.startedIntent())
        AppHarness.await { "年终总结会通知" in WorkScreens.texts(list) }
    }

    @Test
    fun theDigitalReportTileLoadsTheTeamsReport() {
        val s = WorkSession.start()
        val host = openWorkbench()
        WorkScreens.click(host, "企业数字报告")
        val report = AppHarness.launch(CompanyDigitalReportActivity::class.java, AppHarness.startedIntent())
        // webUrl gives null when the screen has no WebView; turning that into "" lets the
        // assertions below fail with the url as their message instead of a null error.
        val url = WorkScreens.webUrl(report) ?: ""
        // If the servers' web address ends in "/", removing it keeps the joined prefix from
        // holding a double slash before "h5/numbers.html".
        assertTrue(url, url.startsWith(s.webUrl.removeSuffix("/") + "/h5/numbers.html"))
        assertTrue(url, url.contains("companyId=${WorkSession.COMPANY}"))
    }

    @Test
    fun theTeamsThirdPartyAppsAppearAsTilesAndOpenTheirPage() {
        WorkSession.start()
        val host = openWorkbench()
        // the team's app list, fetched and handed to the work tab as the org service does
        var apps: InteGrateBean? = null
        // The same fetch the org service makes, with the library's ErrorTransformer applied; the
        // result is kept once the subscription delivers it, and the test waits for that.
        AddressbookService.getInteGrateData(WorkSession.COMPANY).compose(ErrorTransformer.getInstance()).subscribe { apps = it }
        AppHarness.await { apps != null }
        // The list reaches the tab as the event the home listens for, its tools copied into an
        // ArrayList; apps is non-null here because of the wait above.
        EventBusUtils.sendEvent(EventBusEvent("event_refresh_home_entroy_list", ArrayList(apps!!.toolsList)))
        AppHarness.await { "费用报销" in WorkScreens.texts(host) }
        WorkScreens.click(host, "费用报销")
        val started = AppHarness.startedIntent()
        assertTrue(started.getStringExtra("paramsUrl")!!.startsWith("https://apps.example.com/expense"))
    }

    @Test
    fun theHomeLearnsWhenTheTeamsEntriesChangedAndTheirUnreadCounts() {
        val s = WorkSession.start()
        // Under the store's lock, the only work_apps row gets a new refreshTime; single throws if
        // the table holds other than one row.
        WorkSession.edit(s) { it.table("work_apps").single().addProperty("refreshTime", 1767225600000L) }
        // as the home asks the org service
        val team = Bundle().apply { putString("companyId", WorkSession.COMPANY) }
        // The number stored above must come back unchanged, as its decimal string.
        assertEquals("1767225600000", AppHarness.ask("/addressbook/service/org", "getGrateDataLastTime", team))
        val unread = AppHarness.ask("/addressbook/service/org", "entroyListUnRead", team)
        // The unread answer is parsed as an InteGrateBean; exactly one tool must have the key
        // "expense", and its unread count must be 1.
        assertEquals(1, GsonUtil.fromJson(unread, InteGrateBean::class.java)!!.toolsList.single { it.key == "expense" }.unreadInt)
    }
}
