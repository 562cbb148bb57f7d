/*
 * Drives the attendance screens other than the punch itself through Robolectric. Each test starts
 * a WorkSession and may reshape its seeded rows with WorkSession.edit. It then opens a screen by
 * route, through the work service, or by a direct Intent, and waits on what the screen shows or on
 * the rows the server ends up holding. A screen that another page would start is launched from the
 * harness's last started Intent. A result that a child page would return is handed back with
 * shadowOf(...).receiveResult, so each chain of pages is followed in the order the app opens them.
 */
package com.belrizo.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.belrizo.work.view.attend.AttendanceResultShareActivity
import com.belrizo.work.view.attend.AttendanceRuleActivity
import com.belrizo.work.view.attend.AttendanceSpecialDateShowActivity
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity
import com.belrizo.work.view.attend.manage.AttendanceSpecialDateActivity
import com.belrizo.work.view.attend.manage.AttendanceWifiActivity
import com.belrizo.work.view.attend.manage.TimeDeptSettingActivity
import com.belrizo.work.view.attend.manage.outclock.AttendApproverActivity
import com.belrizo.work.view.attend.manage.outclock.first_department.DepartmentSelectActivity
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.view.attend.order.AteOrderRuleActivity
import com.belrizo.work.view.attend.order.AttendOrderListActivity
import com.belrizo.work.view.attend.order.AttendanceDateActivity2
import com.belrizo.work.view.attend.order.AttendGroupSettingActivity
import com.belrizo.work.view.attend.order.AttendGroupOrderListActivity
import com.belrizo.work.view.attend.record.AttendanceHomeActivity
import com.belrizo.work.view.attend.record.AttendanceRemindActivity
import com.belrizo.work.view.fragment.AttendFragment
import com.belrizo.work.view.calendar.SimpleMonthFrontView
import com.belrizo.work.view.fragment.attend_check.AttendanceCheckChildFragment
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.bean.WifiBean
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servers.api.jsonOf
import servers.api.str
import com.norrarix.ddbeslibrary.R as LibR

/** The attendance jobs besides clocking in: rules, special days, sharing, reminders, review, statistics, groups, shifts. */
@RunWith(RobolectricTestRunner::class)
class AttendanceJobsTest {
    /**
     * JUnit runs this after every test, including a failed one, so each session a test started is
     * stopped before the next test calls WorkSession.start.
     */
    @After
    fun stop() = WorkSession.stop()

    /**
     * Looks up the provider registered at the ARouter path /work/workProvider, asks it to open
     * [path] with [params], then launches T from the Intent the harness saw started last. The cast
     * throws if that route resolves to anything but a RouteServiceProvider. Only the Intent is
     * taken from the harness, so T must be the activity openPage actually starts; reified T
     * supplies T::class.java for the launch.
     */
    private inline fun <reified T : Activity> openByWorkService(path: String, params: Bundle): T {
        (ARouter.getInstance().build("/work/workProvider").navigation() as RouteServiceProvider).openPage(path, params)
        return AppHarness.launch(T::class.java, AppHarness.startedIntent())
    }

    /**
     * Only the test company's id, under companyId, for the screens that are opened with nothing
     * else.
     */
    private fun companyBundle() = Bundle().apply { putString("companyId", WorkSession.COMPANY) }

    @Test
    fun myRuleShowsTheGroupPlaceAndWifi() {
        WorkSession.start()
        // modelId ag1 names the seeded group; the assertions below expect that seed to hold the
        // place name, the Wi-Fi name and a seven-day week.
        val screen = openByWorkService<AttendanceRuleActivity>("attend_rule", Bundle().apply { putString("modelId", "ag1") })
        // The rule arrives after launch, so the test waits on the group name first and reads the
        // other texts in one snapshot once it is there.
        AppHarness.await { "研发考勤组" in WorkScreens.texts(screen) }
        val shown = WorkScreens.texts(screen)
        assertTrue("总部大楼" in shown)
        assertTrue("Office-5G" in shown)
        // The whole weekday run is matched as one string, so the group must work all seven days.
        assertTrue("周一、二、三、四、五、六、日" in shown)
    }

    @Test
    fun aSchedulingGroupsRuleShowsItsCycleAndItsShifts() {
        val s = WorkSession.start()
        // Turns ag1 into a scheduling group: ateSchedule 2, s1 as its only shift, and a cycle with
        // period 3 whose entries list s1 twice.
        WorkSession.edit(s) {
            it.byId("att_groups", "ag1")!!.apply {
                addProperty("ateSchedule", 2)
                add("dutyClockIds", JsonArray().apply { add("s1") })
                add("ateScheduleCycle", jsonOf("name" to "三天一轮", "period" to 3, "dutyClockIds" to listOf(jsonOf("id" to "s1"), jsonOf("id" to "s1"))))
            }
        }
        val screen = AppHarness.open<AteOrderRuleActivity>("/work/AteOrderRuleActivity", Bundle().apply { putString("modelId", "ag1") })
        AppHarness.await { "排班制考勤组" in WorkScreens.texts(screen) }
        val shown = WorkScreens.texts(screen)
        // The cycle's period 3 is shown as 3天.
        assertTrue("3天" in shown)
        // Both cycle entries point at s1, so the shift label is counted once per entry, 2 in all,
        // not once per distinct shift.
        assertEquals(2, shown.count { it == "[常规班]" })
    }

    @Test
    fun aFixedGroupsRuleListsOnlyTheWorkingDaysOfItsShift() {
        val s = WorkSession.start()
        // 常规班 from Monday to Friday; the weekend is off and keeps the shift on its days
        WorkSession.edit(s) {
            // Seven default-day entries for indexes 0 to 6. day < 5 gives status 1 to indexes 0 to
            // 4 and status 0 to indexes 5 and 6, and every entry keeps dutyClockId s1.
            it.byId("att_groups", "ag1")!!.add("ateRuleDefaultDTOS", JsonArray().apply {
                (0..6).forEach { day -> add(jsonOf("dutyClockId" to "s1", "status" to if (day < 5) 1 else 0)) } })
        }
        val screen = AppHarness.open<AteOrderRuleActivity>("/work/AteOrderRuleActivity", Bundle().apply { putString("modelId", "ag1") })
        AppHarness.await { "[常规班]" in WorkScreens.texts(screen) }
        // Only the five status 1 days are joined into the day line, although days 5 and 6 name the
        // same shift.
        assertTrue("周一、二、三、四、五" in WorkScreens.texts(screen))
    }

    @Test
    fun aFixedGroupWithNoWorkingDayAsksForItsDays() {
        WorkSession.start()
        // Starts the editor for a new fixed group in the test company; no modelId is passed.
        val group = AppHarness.launch(AttendGroupSettingActivity::class.java, Intent(AppHarness.app, AttendGroupSettingActivity::class.java)
            .putExtra("modelType", "fixed").putExtra("companyId", WorkSession.COMPANY))
        group.binding.etGroupName.setText("值班考勤组")
        val shift = AttendOrderListBean("s1", "常规班")
        // Tapping the shift row starts AttendOrderListActivity. Its result is delivered by hand,
        // with the chosen shift under orderList.
        AppHarness.click(group.binding.clAttendOrder)
        shadowOf(group).receiveResult(AppHarness.startedIntent(AttendOrderListActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra("orderList", arrayListOf(shift)))
        // the date page with every weekday unticked returns only its default shift and the holiday flag
        AppHarness.click(group.binding.clAttendDate)
        // weekOrder holds only the keys -1 and 7. None of the keys 0 to 6 is present, so no
        // weekday is picked.
        shadowOf(group).receiveResult(AppHarness.startedIntent(AttendanceDateActivity2::class.java), Activity.RESULT_OK,
            Intent().putExtra("weekOrder", hashMapOf<Int, AttendOrderListBean?>(-1 to shift, 7 to null)))
        // Saving with the toolbar's right button must stop at the date check and show this toast.
        AppHarness.click(group.findViewById(LibR.id.tv_toolbar_right))
        assertEquals("请设置考勤日期", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun specialDaysListTheChangedDays() {
        val s = WorkSession.start()
        // the group works every day: a day off, and a working day that was a working day already
        WorkSession.edit(s) { it.byId("att_groups", "ag1")!!.getAsJsonArray("ateHolidaySelves").apply {
            add(jsonOf("ateDate" to "2030-01-05", "status" to 0)); add(jsonOf("ateDate" to "2030-01-06", "status" to 1)) } }
        val screen = openByWorkService<AttendanceSpecialDateShowActivity>("attend_special_date",
            Bundle().apply { putString("modelId", "ag1"); putString("companyId", WorkSession.COMPANY) })
        // Waits for a row starting with the second date before counting.
        AppHarness.await { WorkScreens.texts(screen).any { it.startsWith("2030-01-06") } }
        // The seeded group works every day, so both rows show the usual plan as a working day: the
        // count is 2 whatever each day's new status is.
        assertEquals(2, WorkScreens.texts(screen).count { it == "原考勤方案：上班" })
    }

    // SimpleMonthFrontView draws work, rest and past days apart; the calendar's own cells draw them alike
    @Test
    fun theSpecialDayCalendarDrawsItsDaysWithTheSpecialDayMonthView() {
        WorkSession.start()
        // as the group's page starts it (AttendGroupSettingActivity.enterSpecialDateActivity)
        val screen = AppHarness.launch(AttendanceSpecialDateActivity::class.java, Intent(AppHarness.app, AttendanceSpecialDateActivity::class.java)
            .putExtra("modelId", "ag1").putExtra("companyId", WorkSession.COMPANY))
        // The check passes if any one child of the calendar view is a SimpleMonthFrontView,
        // whatever the other children are.
        val calendar = screen.binding.calendarView
        assertTrue((0 until calendar.childCount).any { calendar.getChildAt(it) is SimpleMonthFrontView })
    }

    @Test
    fun aGroupsWifiIsRemovedWhileThePhoneIsNotOnWifi() {
        // The test never sets a Wi-Fi connection, unlike ClockInTest's openAttendance. The group's
        // Wi-Fi arrives as the intentData list, here a single WifiBean.
        WorkSession.start()
        // as the group's page starts it (AttendGroupSettingActivity.enterWifiSelectActivity)
        val screen = AppHarness.launch(AttendanceWifiActivity::class.java, Intent(AppHarness.app, AttendanceWifiActivity::class.java)
            .putExtra("intentData", arrayListOf(WifiBean("Office-5G", "a4:56:02:11:22:33"))))
        // The delete icon on the only row opens a confirmation dialog, and its confirm button
        // removes the row.
        AppHarness.click(AppHarness.item(screen.binding.wifiList, 0).findViewById(R.id.del))
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(LibR.id.two_btn_confirm))
        // With no Wi-Fi left, the list is hidden as GONE.
        assertEquals(View.GONE, screen.binding.wifiList.visibility)
    }

    @Test
    fun theShareCardShowsTheSentenceThePageSendsAndFetchesItsPictures() {
        WorkSession.start()
        // with the extras the clock-in page's share (CommonWebFragment.toAteResultShare) sends
        val card = AppHarness.open<AttendanceResultShareActivity>("/work/attendanceShareActivity",
            Bundle().apply { putString("resultContent", "业精于勤，荒于嬉。"); putString("resultName", "韩愈") })
        // The card keeps its picture list in MMKV under saveAttendancePicList; the wait passes
        // once that list holds exactly two entries.
        AppHarness.await { MMKVUtil.getList("saveAttendancePicList", object : TypeToken<List<String>>() {}.type)?.size == 2 }
        // The quote and the name come in as resultContent and resultName and must appear
        // unchanged.
        assertEquals("业精于勤，荒于嬉。", card.binding.contentLayoutNew.resultContent.text.toString())
        assertEquals("韩愈", card.binding.contentLayoutNew.resultName.text.toString())
    }

    @Test
    fun turningTheReminderOnIsKept() {
        val s = WorkSession.start()
        // Opened by route with no extras.
        val screen = AppHarness.open<AttendanceRemindActivity>("/work/ateRemindActivity")
        // The switch is found before the wait but toggled only after the reminder's 上班…分钟前 text
        // shows, so the change lands on a loaded page.
        val on = screen.findViewById<CompoundButton>(R.id.sw1_remind)
        AppHarness.await { WorkScreens.texts(screen).any { it.startsWith("上班") && it.endsWith("分钟前") } }
        on.isChecked = true
        // singleOrNull keeps the wait false while there are zero or several att_reminds rows;
        // exactly one row with remind 1 must appear.
        AppHarness.await { WorkSession.rows(s, "att_reminds").singleOrNull()?.str("remind") == "1" }
        // The test expects the row to belong to u3001, the user the session is signed in as.
        assertEquals("u3001", WorkSession.rows(s, "att_reminds").single().str("userId"))
    }

    @Test
    fun anAdminAgreesToAFieldPunch() {
        val s = WorkSession.start()
        // A pending field punch for u3002 in group ag1: status 4 and reviewStatus 0. Its note is
        // what the review list shows after 外勤原因.
        WorkSession.edit(s) { it.insert("att_records", jsonOf("ateId" to "ag1", "companyId" to WorkSession.COMPANY, "userId" to "u3002",
            "clockDate" to "2026-12-14", "clockId" to "ag1-0-up", "status" to 4, "location" to "客户公司", "note" to "拜访客户",
            "time" to "2026-12-14 09:10:00", "createTime" to "09:10", "reviewStatus" to 0)) }
        // ATTEND_TAB_CHECK 2 opens the home on its review tab.
        val screen = AppHarness.open<AttendanceHomeActivity>("/work/AttendanceHomeActivity",
            companyBundle().apply { putInt("ATTEND_TAB_CHECK", 2) })
        // Searches the child fragments of every top-level fragment for an
        // AttendanceCheckChildFragment whose view shows the punch's note. As a local function it
        // looks the view up again on each call rather than holding one found earlier.
        fun pending() = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AttendanceCheckChildFragment>().mapNotNull { it.view }
            .firstOrNull { "外勤原因：拜访客户" in WorkScreens.texts(it) }
        AppHarness.await { pending() != null }
        // the review tab's indicator leaves it room for its list on a phone's screen
        assertTrue(AppHarness.onScreen(screen.findViewById(R.id.attendance_tab_check_vp2)))
        // The item is ticked with its select icon before the agree button is tapped.
        AppHarness.click(pending()!!.findViewById(R.id.toCheckSelectIv))
        AppHarness.click(pending()!!.findViewById(R.id.tocheckAgree))
        // Agreeing turns the single record's reviewStatus from 0 to 1 on the server.
        AppHarness.await { WorkSession.rows(s, "att_records").single().str("reviewStatus") == "1" }
    }

    @Test
    fun aMemberAddedToAGroupAfterAFailedLoadSeesTheirDepartmentOnRetry() {
        val s = WorkSession.start()
        // 林晓 is in no group yet: the day's load fails
        val members = WorkSession.edit(s) { it.byId("att_groups", "ag1")!!.remove("ateMember") }
        val screen = AppHarness.open<AttendanceHomeActivity>("/work/AttendanceHomeActivity", companyBundle())
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<AttendFragment>().single()
        // With no group the empty view shows, and the department name is INVISIBLE rather than
        // GONE.
        AppHarness.await { fragment.attendView.noAttendGroupView.isShown }
        assertEquals(View.INVISIBLE, fragment.tvDeptName.visibility)
        // the admin adds them, and a tap on the empty page loads the day again
        WorkSession.edit(s) { it.byId("att_groups", "ag1")!!.add("ateMember", members) }
        // Tapping the empty view's icon loads the day again; the department name must become
        // VISIBLE on that reload.
        AppHarness.click(fragment.attendView.noAttendGroupView.findViewById(LibR.id.iv_empty_icon))
        AppHarness.await { fragment.attendView.rvList.isShown }
        assertEquals(View.VISIBLE, fragment.tvDeptName.visibility)
    }

    @Test
    fun theStatisticsTabLoadsTheTeamsStatisticsPage() {
        val s = WorkSession.start()
        val screen = AppHarness.open<AttendanceHomeActivity>("/work/AttendanceHomeActivity", companyBundle())
        AppHarness.click(screen.findViewById(R.id.tab_statis))
        // webUrl may be null; the empty string then fails the check below, with the URL as the
        // message.
        val url = WorkScreens.webUrl(screen) ?: ""
        // The page must come from the session's web server, whose base is compared without a
        // trailing slash.
        assertTrue(url, url.startsWith(s.webUrl.removeSuffix("/")))
        // The URL must also carry the company id somewhere.
        assertTrue(url, url.contains(WorkSession.COMPANY))
    }

    @Test
    fun attendanceGroupsAreListedAndDeleted() {
        val s = WorkSession.start()
        val screen = AppHarness.open<AttendanceSetHomeActivity>("/work/AttendanceSetActivity")
        // The seed holds one group, shown in the count line.
        AppHarness.await { "当前共有1个考勤组" in WorkScreens.texts(screen) }
        val row = AppHarness.item(screen.findViewById(R.id.attendanceList), 0)
        AppHarness.click(row.findViewById(R.id.attendance_Del))
        // Confirming the dialog deletes the group on the server, leaving att_groups empty.
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(com.norrarix.ddbeslibrary.R.id.two_btn_confirm))
        AppHarness.await { WorkSession.rows(s, "att_groups").isEmpty() }
    }

    @Test
    fun shiftsAndGroupsOfTheNewModelAreListed() {
        WorkSession.start()
        // One list shows both the seeded shift and the seeded group.
        val screen = AppHarness.open<AttendGroupOrderListActivity>("/work/attendanceOrderListActivity", companyBundle())
        AppHarness.await { WorkScreens.texts(screen).containsAll(listOf("常规班", "研发考勤组")) }
    }

    @Test
    fun theOutClockApproversDepartmentPickerListsAndDrillsIntoSubDepartments() {
        val s = WorkSession.start()
        // Adds 前端组 under d3001, so that department has a child to drill into.
        WorkSession.edit(s) { it.insert("depts", jsonOf("companyId" to WorkSession.COMPANY, "parentId" to "d3001", "name" to "前端组")) }
        val chooser = AppHarness.open<AttendApproverActivity>("/outclock/outClockSelectAuditor")
        val rows = chooser.findViewById<RecyclerView>(R.id.chooser_view_recycler)
        // The first row's add button, then its department cell, starts DepartmentSelectActivity.
        AppHarness.click(AppHarness.item(rows, 0).findViewById(R.id.outclock_add_btn))
        AppHarness.click(AppHarness.item(rows, 0).findViewById(R.id.depart_layout))
        // Each picker level is a new DepartmentSelectActivity, launched from the Intent the
        // previous tap started.
        val picker = AppHarness.launch(DepartmentSelectActivity::class.java, AppHarness.startedIntent(DepartmentSelectActivity::class.java))
        AppHarness.await { WorkScreens.texts(picker).containsAll(listOf("研发部", "市场部")) }
        WorkScreens.click(picker, "研发部")
        val sub = AppHarness.launch(DepartmentSelectActivity::class.java, AppHarness.startedIntent(DepartmentSelectActivity::class.java))
        AppHarness.await { "前端组" in WorkScreens.texts(sub) }
        // Once the child is listed, the no-sub-department text must not show.
        assertFalse("暂无下级部门" in WorkScreens.texts(sub))
    }

    /** The group [name] opened from the group list, once [loaded], and the page of the company's departments in its department picker. */
    private fun groupAndItsDepartments(name: String, loaded: (AttendGroupSettingActivity) -> Boolean): Pair<AttendGroupSettingActivity, TimeDeptSettingActivity> {
        // Opens the shift and group list and waits for [name] before tapping it; the tap starts
        // the editor launched below.
        val groups = AppHarness.open<AttendGroupOrderListActivity>("/work/attendanceOrderListActivity", companyBundle())
        AppHarness.await { name in WorkScreens.texts(groups) }
        WorkScreens.click(groups, name)
        val group = AppHarness.launch(AttendGroupSettingActivity::class.java, AppHarness.startedIntent(AttendGroupSettingActivity::class.java))
        // The group's fields arrive after launch, so each caller passes its own check for when the
        // editor has loaded.
        AppHarness.await { loaded(group) }
        // The department row starts the first TimeDeptSettingActivity, whose row at index 1 is the
        // company.
        AppHarness.click(group.binding.depLayout)
        val top = AppHarness.launch(TimeDeptSettingActivity::class.java, AppHarness.startedIntent(TimeDeptSettingActivity::class.java))
        // the company's row opens the page of its departments
        AppHarness.click(AppHarness.item(top.findViewById(R.id.recycler_timedept), 1).findViewById(R.id.ll_arraw_time))
        // The editor is returned too, so a caller can wait on its department count after picking.
        return group to AppHarness.launch(TimeDeptSettingActivity::class.java, AppHarness.startedIntent(TimeDeptSettingActivity::class.java))
    }

    @Test
    fun aSavedGroupReopenedTicksItsDepartmentBelowTheTop() {
        val s = WorkSession.start()
        // ag1 keeps d3001 as a department whose parentId is 0.
        WorkSession.edit(s) { it.byId("att_groups", "ag1")!!.getAsJsonArray("ateDept").add(jsonOf("deptId" to "d3001", "parentId" to "0")) }
        // The editor must show the one saved department as 1个 before the picker is opened.
        val (_, depts) = groupAndItsDepartments("研发考勤组") { it.binding.depText.text.toString() == "1个" }
        // Row 1 of the company's department page is 研发部.
        val row = AppHarness.item(depts.findViewById(R.id.recycler_timedept), 1)
        assertEquals("研发部", row.findViewById<TextView>(R.id.dept_tv).text.toString())
        // createdFromResId names the drawable resource the tick's background was made from, which
        // must be the selected icon.
        assertEquals(LibR.drawable.ic_select_yes, shadowOf(row.findViewById<View>(R.id.bt_time_dept).background).createdFromResId)
    }

    @Test
    fun aDepartmentTakenByASecondGroupLeavesTheFirst() {
        val s = WorkSession.start()
        // 市场部 is in the first group; a second, free group has no one yet
        WorkSession.edit(s) {
            // ag1 gets d3002. ag2 is inserted with ateSchedule 1, the same Wi-Fi, and empty member
            // and department lists.
            it.byId("att_groups", "ag1")!!.getAsJsonArray("ateDept").add(jsonOf("deptId" to "d3002", "parentId" to "0"))
            it.insert("att_groups", jsonOf("id" to "ag2", "companyId" to WorkSession.COMPANY, "ateGroupName" to "市场考勤组", "ateSchedule" to 1,
                "ateWifi" to listOf(jsonOf("wifiName" to "Office-5G", "wifiId" to "a4:56:02:11:22:33")), "ateMember" to listOf<Any>(), "ateDept" to listOf<Any>()))
        }
        // the second group takes 市场部 on the department picker
        val (group, depts) = groupAndItsDepartments("市场考勤组") { it.binding.etGroupName.text.toString() == "市场考勤组" }
        // On ag2's department page, 市场部 is at row 2.
        val row = AppHarness.item(depts.findViewById(R.id.recycler_timedept), 2)
        assertEquals("市场部", row.findViewById<TextView>(R.id.dept_tv).text.toString())
        // Tapping the row ticks it, and the toolbar's right button returns the choice to the
        // editor.
        AppHarness.click(row)
        AppHarness.click(depts.findViewById(LibR.id.tv_toolbar_right))
        AppHarness.await { group.binding.depText.text.toString() == "1个" }
        // Saving the editor sends ag2 with d3002.
        AppHarness.click(group.findViewById(LibR.id.tv_toolbar_right))
        // Reads one group's department ids from the server; single throws if that id is missing or
        // repeated.
        fun deptsOf(id: String) = WorkSession.rows(s, "att_groups").single { it.str("id") == id }.getAsJsonArray("ateDept").map { it.asJsonObject.str("deptId") }
        AppHarness.await { deptsOf("ag2") == listOf("d3002") }
        // The test expects the save to remove d3002 from ag1 as well, so a department belongs to
        // one group at a time.
        assertEquals(listOf<String>(), deptsOf("ag1"))
    }
}
