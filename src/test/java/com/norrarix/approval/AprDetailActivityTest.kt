package com.norrarix.approval

import android.os.Bundle
import android.widget.EditText
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class AprDetailActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    private fun openDetail(approveId: String, modelIndex: Int): AprDetailActivity =
        AppHarness.open("/approval/detail", Bundle().apply {
            putString("companyId", TEAM)
            putString("approveId", approveId)
            putInt("modelIndex", modelIndex)
        })

    @Test
    fun theApproverAgreesWithAnOpinionAndTheApprovalPasses() {
        val s = approvalSession(LI).also { servers = it }
        val id = launchLeave(s)
        val detail = openDetail(id, 2)
        AppHarness.await { detail.findViewById<android.view.View>(R.id.ll_agree).isShown }
        AppHarness.click(detail.findViewById(R.id.ll_agree))
        val input = dialog()
        input.findViewById<EditText>(R.id.et_content).setText("同意")
        AppHarness.click(input.findViewById(R.id.confirm))
        AppHarness.await { s.read { find("approvals", "approveId", id)!!.str("status") } == "1" }
        assertEquals("同意", node(s, id, LI).str("content"))
    }
}
