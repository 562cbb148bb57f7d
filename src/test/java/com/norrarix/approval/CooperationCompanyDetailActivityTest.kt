package com.norrarix.approval

import android.os.Bundle
import android.widget.TextView
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class CooperationCompanyDetailActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun theTeamsApprovalsWaitingForMeAreListedAndOpenTheirDetail() {
        val s = approvalSession(LI).also { servers = it }
        val id = launchLeave(s)
        val team = AppHarness.open<CooperationCompanyDetailActivity>("/approval/CooperationCompanyDetailActivity",
            Bundle().apply { putString("companyId", TEAM) })
        val pending = team.supportFragmentManager.fragments.filterIsInstance<CooperationCompanyApprovalFragment>().single()
        val first = row(pending.requireView(), R.id.rv_list, 0)
        assertEquals("张三-请假申请", first.findViewById<TextView>(R.id.tv_apr_title).text.toString())
        AppHarness.click(first)
        val detail = AppHarness.launch(AprDetailActivity::class.java, AppHarness.startedIntent())
        assertEquals(id, detail.approveId)
    }
}
