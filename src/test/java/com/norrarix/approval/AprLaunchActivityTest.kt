package com.norrarix.approval

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.norrarix.approval.func.AprFuncActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.Servers
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class AprLaunchActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    /** Opens the leave form from the team's approval home, as a tap on its template does. */
    private fun openLeaveForm(): AprLaunchActivity {
        val home = AppHarness.open<AprFuncActivity>("/approval/func", Bundle().apply { putString("companyId", TEAM) })
        AppHarness.click(row(row(home.window.decorView, R.id.rv_list, 0), R.id.gv_apr_grid_list, 0))
        return AppHarness.launch(AprLaunchActivity::class.java, AppHarness.startedIntent())
    }

    @Test
    fun templateOfTheTeamHomeOpensItsFormAndTheFilledFormIsSent() {
        val s = approvalSession().also { servers = it }
        val form = openLeaveForm()
        val root = form.window.decorView
        // leave type from the template's options
        AppHarness.click(row(root, R.id.rv_list, 1))
        AppHarness.await { dialog().isShowing && dialog().findViewById<android.view.View>(com.norrarix.ddbeslibrary.R.id.rv_list) != null }
        AppHarness.click(row(dialog().window!!.decorView, com.norrarix.ddbeslibrary.R.id.rv_list, 0))
        // from and to, a year ahead
        val time = row(root, R.id.rv_list, 2)
        AppHarness.click(time.findViewById(R.id.begin_time))
        pickDateYearsAhead(1)
        AppHarness.click(time.findViewById(R.id.end_time))
        pickDateYearsAhead(1)
        row(root, R.id.rv_list, 3).findViewById<EditText>(R.id.et_input).setText("家里有事")
        // the approver, picked on the member screen the node row opens
        AppHarness.click(row(root, R.id.rv_list, 5).findViewById(R.id.cl_add_node))
        val picker = AppHarness.startedIntent()
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("members",
            GsonUtil.toJson(listOf(SearchMemberBean(name = "李四", userId = LI)))))
        AppHarness.click(root.findViewById(com.norrarix.ddbeslibrary.R.id.send_btn_tv))
        AppHarness.await { form.isFinishing }

        val approval = s.store.table("approvals").single()
        assertEquals("张三-请假申请", approval.str("approveName"))
        assertEquals(LI, approval.getAsJsonArray("nodes")[0].asJsonObject.str("userId"))
        assertEquals("事假", approval.getAsJsonArray("content").map { it.asJsonObject }.first { it.str("widgetId") == "w-leave-type" }.str("content"))
    }
}
