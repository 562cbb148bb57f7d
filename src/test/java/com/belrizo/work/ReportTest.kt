/*
 * Covers the report pages: writing from templates, received reports and their unread count,
 * comments, rule statistics and rule settings. Each test starts a session, seeds report rules or
 * reports where needed, and opens the report home through the work service or a page by a direct
 * Intent. It then checks the started Intents, the screens' texts and the rows left on the server.
 * openReports and openRuleSettings follow the app's chain of pages by launching each next activity
 * from the last Intent the harness saw started.
 */
package com.belrizo.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.belrizo.work.view.report.ReportCommentListActivity
import com.belrizo.work.view.report.ReportCommentPublishActivity
import com.belrizo.work.view.report.ReportListActivity
import com.belrizo.work.view.report.ReportRuleActivity
import com.belrizo.work.view.report.ReportWebActivity
import com.belrizo.work.view.report.ReportWebEditActivity
import com.google.android.material.tabs.TabLayout
import com.norrarix.approval.org.SelectPersonActivity
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import servers.api.jsonOf
import servers.api.str
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import servers.Servers

/** Work reports: the report home, writing, reading and commenting, statistics and their rules. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @After
    fun stop() = WorkSession.stop()

    /** A daily report rule for 周航 (workdays, 09-20), created by 林晓. */
    private fun insertDailyRule(s: Servers) {
        // Period 0 with week days 1 to 5, and hours 09 and 20 kept as two-digit strings. The
        // submitter is u3002 and the creator is u3001, the user who deletes it later.
        WorkSession.edit(s) { it.insert("report_rules", jsonOf("companyId" to WorkSession.COMPANY, "modelId" to "m1", "ruleName" to "研发部日报",
            "period" to 0, "week" to listOf("1", "2", "3", "4", "5"), "start" to "09", "end" to "20", "startDay" to "", "endDay" to "",
            "submitter" to listOf("u3002"), "holiday" to 0, "advance" to 0, "remind" to 1, "pre" to 0, "creator" to "u3001")) }
    }

    /** The rule's statistics page, then its settings (设置), as the app opens them. */
    private fun openRuleSettings(s: Servers): ReportRuleActivity {
        // The statistics page takes the rule's id from the single report_rules row, so exactly one
        // rule must exist. paramsUrl about:blank loads an empty page.
        val page = AppHarness.launch(ReportWebActivity::class.java, Intent(AppHarness.app, ReportWebActivity::class.java)
            .putExtra("companyId", WorkSession.COMPANY).putExtra("rightTitle", "设置").putExtra("isReadStatistics", true)
            .putExtra("statisticsId", WorkSession.rows(s, "report_rules").single().str("id")).putExtra("paramsUrl", "about:blank"))
        // The right toolbar button, titled 设置 by rightTitle, starts ReportRuleActivity, which is
        // launched from that Intent.
        AppHarness.click(page.findViewById(com.norrarix.ddbeslibrary.R.id.tv_toolbar_right))
        return AppHarness.launch(ReportRuleActivity::class.java, AppHarness.startedIntent())
    }

    /** The report home as the work service opens it for the team, on the page [tab]. */
    private fun openReports(tab: Int): ReportListActivity {
        (ARouter.getInstance().build("/work/workProvider").navigation() as RouteServiceProvider).openPage("report_list",
            Bundle().apply { putString("companyId", WorkSession.COMPANY); putInt("targetId", tab) })
        // targetId picks the home's page; the tests use 0 for writing, 1 for received reports and
        // 2 for statistics.
        return AppHarness.launch(ReportListActivity::class.java, AppHarness.startedIntent())
    }

    @Test
    fun writingStartsFromTheTeamsTemplates() {
        val s = WorkSession.start()
        val home = openReports(0)
        AppHarness.await { WorkScreens.texts(home).containsAll(listOf("日报", "周报")) }
        // Tapping the 日报 template starts the web editor.
        WorkScreens.click(home, "日报")
        val started = AppHarness.startedIntent()
        assertEquals(ReportWebEditActivity::class.java.name, started.component?.className)
        val page = started.getStringExtra("paramsUrl")!!
        // The URL joins the web base without its trailing slash, the writeDaily route, and the
        // company id and modelId m1 as its query.
        assertTrue(page, page.startsWith(s.webUrl.removeSuffix("/") + "/h5/report.html#/writeDaily?companyId=${WorkSession.COMPANY}&reportType=m1"))
        val editor = AppHarness.launch(ReportWebEditActivity::class.java, started)
        // The launched editor loads that same URL.
        assertEquals(page, WorkScreens.webUrl(editor))
    }

    @Test
    fun receivedReportsAreListedUnreadAndOpenTheirDetail() {
        WorkSession.start()
        val home = openReports(1)
        val tabs = home.findViewById<TabLayout>(R.id.bottomTabLayout)
        AppHarness.await { "周航的日报" in WorkScreens.texts(home) }
        // One unread report is counted in the tab as 看汇报(1); after it is opened, the count drops
        // and the tab reads 看汇报.
        AppHarness.await { tabs.getTabAt(1)?.text == "看汇报(1)" }
        WorkScreens.click(home, "周航的日报")
        val started = AppHarness.startedIntent()
        assertEquals(ReportWebActivity::class.java.name, started.component?.className)
        // The detail is asked for by report id r1 under targetId.
        assertEquals("r1", started.getStringExtra("targetId"))
        assertEquals("看汇报", tabs.getTabAt(1)?.text)
    }

    @Test
    fun aCommentReachesTheWritersCommentList() {
        val s = WorkSession.start()
        // The comment on r1 is written as the session's signed-in user.
        val publish = AppHarness.launch(ReportCommentPublishActivity::class.java, Intent(AppHarness.app, ReportCommentPublishActivity::class.java).putExtra("reportId", "r1"))
        publish.findViewById<EditText>(R.id.et_comment_input).setText("进展不错，继续保持")
        AppHarness.click(publish.findViewById(com.norrarix.ddbeslibrary.R.id.tv_toolbar_right))
        AppHarness.await { WorkSession.rows(s, "report_comments").isNotEmpty() }

        // the writer reads it among the comments on their reports
        WorkSession.signIn(s, "u3002")
        val comments = AppHarness.launch(ReportCommentListActivity::class.java, Intent(AppHarness.app, ReportCommentListActivity::class.java)
            .putExtra("companyId", WorkSession.COMPANY))
        AppHarness.await { WorkScreens.texts(comments).any { it.contains("进展不错，继续保持") } }
    }

    @Test
    fun aRuleShowsInStatisticsAndItsCreatorDeletesIt() {
        val s = WorkSession.start()
        insertDailyRule(s)
        // 周航's daily report of today, sent before the rule's end hour (its times are kept as hours)
        WorkSession.at(19, 0)
        // The report's date uses the device's date; createTime 18:00 is before the end hour 20,
        // and the server's clock is set to 19:00.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        WorkSession.edit(s) { it.insert("reports", jsonOf("companyId" to WorkSession.COMPANY, "modelId" to "m1", "userId" to "u3002",
            "reportName" to "周航的日报", "reportType" to 1, "receivers" to listOf("u3001"), "createTime" to "$today 18:00:00")) }
        val home = openReports(2)
        AppHarness.await { "研发部日报" in WorkScreens.texts(home) }
        // The one submitter sent on time, so the rule shows both 已全部提交 and 1人按时提交.
        assertTrue(WorkScreens.texts(home).containsAll(listOf("已全部提交", "1人按时提交")))

        // the statistics page of the rule offers its settings, where the creator deletes it
        val rule = openRuleSettings(s)
        // the app lets a view id be tapped again only 500 ms after the last tap on it, on any screen
        Thread.sleep(600)
        // Deleting takes the toolbar tap and then the dialog's confirm button.
        AppHarness.click(rule.findViewById(com.norrarix.ddbeslibrary.R.id.tv_toolbar_right))
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(com.norrarix.ddbeslibrary.R.id.two_btn_confirm))
        AppHarness.await { WorkSession.rows(s, "report_rules").isEmpty() }
    }

    @Test
    fun anEditedRulesNewNameShowsInStatistics() {
        val s = WorkSession.start()
        insertDailyRule(s)
        val home = openReports(2)
        AppHarness.await { "研发部日报" in WorkScreens.texts(home) }
        // the rule's statistics page opens its settings, where its creator renames it
        val rule = openRuleSettings(s)
        // The home from openReports stays open, and the new name must reach its statistics list
        // after the save.
        rule.binding.ruleNameEdit.setText("研发部晚报")
        AppHarness.click(rule.binding.saveRule)
        AppHarness.await { "研发部晚报" in WorkScreens.texts(home) }
    }

    @Test
    fun aNewRulesSubmittersArePickedOnTheMemberScreen() {
        WorkSession.start()
        // Launched with no rule id, as for a new rule.
        val rule = AppHarness.launch(ReportRuleActivity::class.java,
            Intent(AppHarness.app, ReportRuleActivity::class.java).putExtra("companyId", WorkSession.COMPANY))
        AppHarness.click(rule.binding.ruleCommitPersonLayout)
        val picker = AppHarness.startedIntent()
        assertEquals(SelectPersonActivity::class.java.name, picker.component?.className)
        assertEquals(WorkSession.COMPANY, picker.getStringExtra("companyId"))
        // The picker's result is a JSON string of SearchMemberBean under members.
        shadowOf(rule).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("members",
            GsonUtil.toJson(listOf(SearchMemberBean(name = "周航", userId = "u3002")))))
        // The label joins the first member's name with the count, so one member gives 周航等1人.
        assertEquals("周航等1人", rule.binding.personTv.text.toString())
    }
}
