/*
 * Switches off the preset leave template on the template management screen and checks the store
 * and the row's toggle text. On the first page's list, row 0 is the group header and row 1 is the
 * template. After the dialog is confirmed, the test waits for m-leave's status to become "2" and
 * for the toggle to read 启用. It also checks that m-expense stays at "1".
 */
package com.norrarix.approval.temp

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norrarix.approval.R
import com.norrarix.approval.approvalSession
import com.norrarix.approval.dialog
import com.norrarix.approval.row
import com.norrarix.approval.read
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class AprTempActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun aPresetTemplateIsSwitchedOffAfterTheConfirmation() {
        val s = approvalSession().also { servers = it }
        val manage = AppHarness.open<AprTempActivity>("/approval/model_manage")
        val page = manage.findViewById<ViewPager>(R.id.vp_page_container).getChildAt(0)
        // the preset tab: the 假勤 group's header, then its template 请假
        AppHarness.click(row(page, R.id.rv_list, 1).findViewById(R.id.temp_toggle))
        AppHarness.click(dialog().findViewById<View>(com.norrarix.ddbeslibrary.R.id.confirm))
        // The store is read under its lock, since the app's request may still be writing to it.
        AppHarness.await { s.read { find("approval_models", "modelId", "m-leave")!!.str("status") } == "2" }
        AppHarness.await { row(page, R.id.rv_list, 1).findViewById<android.widget.TextView>(R.id.temp_toggle).text == "启用" }
        // Only the toggled template may change, so the other preset keeps its status.
        assertEquals("1", s.store.find("approval_models", "modelId", "m-expense")!!.str("status"))
    }
}
