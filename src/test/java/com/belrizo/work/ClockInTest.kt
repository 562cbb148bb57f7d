package com.belrizo.work

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrizo.work.view.attend.record.AttendanceHomeActivity
import com.belrizo.work.view.fragment.AttendFragment
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import servers.Servers
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class ClockInTest {
    private var servers: Servers? = null

    @After
    fun stop() = WorkSession.stop(servers)

    @Test
    fun clockInOnTheOfficeWifiBeforeNineIsNormal() {
        val s = WorkSession.start().also { servers = it }
        WorkSession.at(8, 30)
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)
        val lm = AppHarness.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // the phone is on the group's office Wi-Fi
        val wifi = AppHarness.app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("Office-5G"); shadowOf(it).setBSSID("a4:56:02:11:22:33")
        })

        val screen = AppHarness.open<AttendanceHomeActivity>("/work/AttendanceHomeActivity",
            Bundle().apply { putString("companyId", WorkSession.COMPANY) })
        val list = screen.supportFragmentManager.fragments.filterIsInstance<AttendFragment>().single().attendView.rvList
        AppHarness.await { list.adapter?.itemCount == 2 }
        val row = AppHarness.item(list, 0)
        AppHarness.await { row.findViewById<TextView>(R.id.tv_name).text == "上班打卡" }
        // the row's clock runs from the server's time
        AppHarness.await { row.findViewById<TextView>(R.id.tv_current_time).text.startsWith("08:30:") }

        AppHarness.click(row.findViewById<View>(R.id.cl_attend_layout))
        AppHarness.await { s.store.table("att_records").isNotEmpty() }
        val punch = s.store.table("att_records").single()
        assertEquals("1", punch.str("status"))
        assertEquals("Office-5G", punch.str("wifi"))
    }
}
