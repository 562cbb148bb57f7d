/*
 * Turns on the daily approval reminder on the settings page and checks both the stored setting and
 * the time shown. The test first waits for the view model to hold the loaded setting, then toggles
 * the switch, idles the main looper and waits for the success toast. Only then does it read the
 * single stored row.
 */
package com.norrarix.approval.func

import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.norrarix.approval.R
import com.norrarix.approval.ZHANG
import com.norrarix.approval.approvalSession
import com.norrarix.approval.request.ApprovalModel2
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import servers.Servers
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class AprFuncSetActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun turningTheDailyReminderOnKeepsItAtNineForTheUserAndTeam() {
        val s = approvalSession().also { servers = it }
        val settings = AppHarness.open<AprFuncSetActivity>("/approval/func_set")
        val toggle = settings.findViewById<CompoundButton>(R.id.btn_toggle)
        // the saved setting, loaded as the page opens, sets the switch without an event
        AppHarness.await { ViewModelProvider(settings)[ApprovalModel2::class.java].getAprFuncSettingResult.value != null }
        toggle.toggle() // the switch turns on as a tap on it does
        AppHarness.idle()
        AppHarness.await { ShadowToast.getTextOfLatestToast() == "设置成功" }
        // single() needs exactly one reminder row. It must belong to ZHANG, with the switch at "1"
        // and the hour at "9", which the page shows as 09：00 with a full-width colon.
        val row = s.store.table("approval_remind_settings").single()
        assertEquals(ZHANG, row.str("userId"))
        assertEquals("1", row.str("approvalSwitch"))
        assertEquals("9", row.str("approvalRemindHour"))
        assertEquals("09：00", settings.findViewById<TextView>(R.id.tv_time).text.toString())
    }
}
