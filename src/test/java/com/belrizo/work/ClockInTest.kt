/*
 * Checks how the attendance tab labels and sends a punch. Each test starts a session, fixes the
 * server's clock with WorkSession.at, grants the location and phone permissions, sets the phone's
 * Wi-Fi and opens the attendance home. It then reads the open row's label, taps the row and checks
 * the att_records rows on the server. openAttendance assigns fragment, and row() reads it, so
 * openAttendance must run before any row lookup. Each test sets servers itself so that punches()
 * reads that session's rows.
 */
package com.belrizo.work

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import android.widget.TextView
import com.belrizo.work.view.attend.record.AttendanceHomeActivity
import com.belrizo.work.view.fragment.AttendFragment
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.MonthView
import com.norrarix.ddbeslibrary.service.LocationResult
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import servers.Servers
import servers.api.WorkClock
import servers.api.jsonOf
import servers.api.str
import unnamed.bd09ToWgs84

/** Clocking in and out on the attendance screen, and the punch rules the screen applies. */
@RunWith(RobolectricTestRunner::class)
class ClockInTest {
    /**
     * Set by each test from WorkSession.start; punches() dereferences it with !!, so reading
     * punches before it is set throws.
     */
    private var servers: Servers? = null
    /**
     * Assigned in openAttendance and read by row() and the tests.
     */
    private lateinit var fragment: AttendFragment

    @After
    fun stop() = WorkSession.stop()

    /** Opens the attendance home as the workbench does at [hour]:[minute], the phone on the Wi-Fi [bssid] or off Wi-Fi. */
    private fun openAttendance(hour: Int, minute: Int, bssid: String? = null): View {
        // The server's clock is fixed before the screen opens, so the row's clock and the punch
        // rule both start from hour:minute.
        WorkSession.at(hour, minute)
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)
        val lm = AppHarness.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is reported as enabled in every test; only the Wi-Fi differs between them.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = AppHarness.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A fresh WifiInfo is always set. With bssid null it carries no SSID or BSSID, and that is
        // what counts as off Wi-Fi here.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            if (bssid != null) { shadowOf(it).setSSID("Office-5G"); shadowOf(it).setBSSID(bssid) }
        })
        val screen = AppHarness.open<AttendanceHomeActivity>("/work/AttendanceHomeActivity",
            Bundle().apply { putString("companyId", WorkSession.COMPANY) })
        fragment = screen.supportFragmentManager.fragments.filterIsInstance<AttendFragment>().single()
        // Waits for at least one row, then for the row's clock to read hour:minute padded by %02d,
        // so 8:30 must read 08:30: followed by any seconds.
        AppHarness.await { (fragment.attendView.rvList.adapter?.itemCount ?: 0) > 0 }
        // the row's clock runs from the server's time once the list is shown
        AppHarness.await { row().findViewById<TextView>(R.id.tv_current_time).text.startsWith("%02d:%02d:".format(hour, minute)) }
        return row()
    }

    /** The open row (neither punched nor waiting) as the list shows it now. */
    private fun row(): View {
        // Looks up a row whose createTime is blank and whose clockStatus is 0. indexOfFirst gives
        // -1 when no row is open, and coerceAtLeast(0) then falls back to the first row. It is
        // re-read on every call because the list changes after a punch.
        val open = fragment.attendView.list.indexOfFirst { it.createTime.isBlank() && it.clockStatus == 0 }
        return AppHarness.item(fragment.attendView.rvList, open.coerceAtLeast(0))
    }

    private fun rowName(row: View): String? = row.findViewById<TextView>(R.id.tv_name)?.text?.toString()

    private fun punches() = WorkSession.rows(servers!!, "att_records")

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun clockInOnTheOfficeWifiBeforeNineIsNormal() {
        servers = WorkSession.start()
        openAttendance(8, 30, "a4:56:02:11:22:33")
        AppHarness.await { rowName(row()) == "上班打卡" }
        // the tab's user card leaves the tab to the day's rows: its rule button sits on a phone's screen
        assertTrue(AppHarness.onScreen(fragment.requireView().findViewById(R.id.tv_user_attend_rule)))
        // on opening, the calendar asks for this month and marks the days the answer names as missed
        AppHarness.await { fragment.viewModel.getAttendHistoryResult.value != null }
        // This month as yyyy-MM, from the device's date.
        val month = java.text.SimpleDateFormat("yyyy-MM").format(java.util.Date())
        val answer = fragment.viewModel.getAttendHistoryResult.value!!.success!!
        // The history must be non-empty, and every date in it must lie in this month.
        assertTrue(answer.isNotEmpty() && answer.all { it.date!!.startsWith(month) })
        val calendar = fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
        // Child 1 of the calendar is taken as the month view, and only current-month cells that
        // have a scheme count.
        val marked = (calendar.getChildAt(1) as MonthView).cells.filter { it.isCurrentMonth && it.hasScheme() }
        // Missed days are those with clockStatus 2. A date such as 2026-12-03 becomes 20261203 and
        // is compared, in order, with each marked cell's text.
        assertEquals(answer.filter { it.clockStatus == 2 }.map { it.date!!.replace("-", "") }, marked.map { it.toString() })

        AppHarness.click(row().findViewById(R.id.cl_attend_layout))
        AppHarness.await { punches().isNotEmpty() }
        val punch = punches().single()
        // Status 1 is a normal punch, and the connected Wi-Fi's name is stored with it.
        assertEquals("1", punch.str("status"))
        assertEquals("Office-5G", punch.str("wifi"))
        // the punch's share card draws the picture the answer names (the seed's second, a green one)
        AppHarness.await { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<ImageView>(R.id.resultImage) }
            ?.drawable?.toBitmap(8, 8)?.getPixel(4, 4) == Color.rgb(0x9c, 0xd3, 0xa8) }
    }

    @Test
    fun atThePlaceTheRowIsInRangeAndFarAwayItIsAFieldPunch() {
        servers = WorkSession.start()
        openAttendance(8, 40)
        // The place is given in BD-09 and converted to WGS-84 before it is reported as the phone's
        // position.
        val place = bd09ToWgs84(39.9151, 116.4039)
        // judgeLocationRange is called directly instead of through the location service, and idle
        // lets the row redraw.
        fragment.judgeLocationRange(LocationResult(lat = place.lat, lng = place.lon, address = "正义路1号"))
        AppHarness.idle()
        assertEquals("已进入考勤区域", row().findViewById<TextView>(R.id.tv_range_tip).text.toString())
        assertEquals("上班打卡", rowName(row()))

        // some kilometres away the same row turns into a field punch, sent with the reported address
        fragment.judgeLocationRange(LocationResult(lat = place.lat + 0.05, lng = place.lon, address = "朝阳门外大街"))
        AppHarness.idle()
        // The second position is 0.05 degrees of latitude further north, about 5.5 km at roughly
        // 111 km per degree, so the row is out of range.
        assertEquals("未进入考勤区域", row().findViewById<TextView>(R.id.tv_range_tip).text.toString())
        assertEquals("外勤打卡", rowName(row()))
        AppHarness.click(row().findViewById(R.id.cl_attend_layout))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_early).setText("拜访客户")
        AppHarness.click(dialog.findViewById(R.id.confirm_early))
        AppHarness.await { punches().isNotEmpty() }
        // Status 4 marks the field punch; its location is the reported address and its note is the
        // dialog's text.
        assertEquals("4", punches().single().str("status"))
        assertEquals("朝阳门外大街", punches().single().str("location"))
        assertEquals("拜访客户", punches().single().str("note"))
    }

    @Test
    fun afterNineTheClockInIsLateAndCarriesItsNote() {
        servers = WorkSession.start()
        openAttendance(9, 20, "a4:56:02:11:22:33")
        // At 09:20 the row already reads as late before it is tapped.
        AppHarness.await { rowName(row()) == "迟到打卡" }
        AppHarness.click(row().findViewById(R.id.cl_attend_layout))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_belate).setText("地铁故障")
        AppHarness.click(dialog.findViewById(R.id.confirm_belate))
        AppHarness.await { punches().isNotEmpty() }
        // Status 2 is late, stored with the typed reason as its note.
        assertEquals("2", punches().single().str("status"))
        assertEquals("地铁故障", punches().single().str("note"))
    }

    @Test
    fun beforeSixTheClockOutIsAnEarlyLeave() {
        val s = WorkSession.start().also { servers = it }
        // clocked in this morning
        WorkSession.at(8, 50)
        // Today's morning punch for ag1-0-up, dated by WorkClock.now() after the clock was set to
        // 08:50, so the open row is the clock-out.
        WorkSession.edit(s) { it.insert("att_records", jsonOf("ateId" to "ag1", "companyId" to WorkSession.COMPANY, "userId" to "u3001",
            "clockDate" to java.text.SimpleDateFormat("yyyy-MM-dd").format(WorkClock.now()), "clockId" to "ag1-0-up",
            "sortNum" to 0, "per" to "上班", "status" to 1, "createTime" to "08:50", "location" to "", "wifi" to "Office-5G", "note" to "")) }
        openAttendance(17, 10, "a4:56:02:11:22:33")
        AppHarness.await { rowName(row()) == "早退打卡" }
        AppHarness.click(row().findViewById(R.id.cl_attend_layout))
        val dialog = ShadowDialog.getLatestDialog()
        // No reason is typed, and confirming still sends the punch.
        AppHarness.click(dialog.findViewById(R.id.confirm_early))
        AppHarness.await { punches().size == 2 }
        // The new row is found by clockId ag1-0-down; status 3 is an early leave.
        assertEquals("3", punches().single { it.str("clockId") == "ag1-0-down" }.str("status"))
    }

    @Test
    fun withoutTheOfficeWifiOrAPositionThereIsNoPunch() {
        servers = WorkSession.start()
        // No bssid and no reported position, so the row reads 无法打卡.
        openAttendance(8, 30)
        AppHarness.await { rowName(row()) == "无法打卡" }
        AppHarness.click(row().findViewById(R.id.cl_attend_layout))
        // Checked right after the click, without a wait: the tap must send nothing.
        assertTrue(punches().isEmpty())
    }
}
