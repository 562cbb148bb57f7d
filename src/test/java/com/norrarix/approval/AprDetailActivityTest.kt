/*
 * Tests the approval detail screen under Robolectric against in-process servers: agreeing,
 * reminding, refusing and resending, the team's waiting count, and a person widget. Each test
 * starts a session with approvalSession and stores it in `servers` so the @After hook shuts it
 * down. It sends a leave approval with launchLeave, then opens the detail through openDetail,
 * which returns only once aprDetailData is loaded. Assertions read the server store back through
 * `s.read` or check the latest toast.
 */
package com.norrarix.approval

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import servers.Servers
import servers.api.jsonOf
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class AprDetailActivityTest {
    /**
     * Nullable, so stop skips the shutdown when a test fails before its session exists.
     */
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    /** The detail screen, once it shows the approval (its bar's buttons stand in the layout before that). */
    private fun openDetail(approveId: String, modelIndex: Int): AprDetailActivity =
        AppHarness.open<AprDetailActivity>("/approval/detail", Bundle().apply {
            // These three extras are all the route receives; modelIndex is passed through
            // unchanged, 2 for the approver's view and 1 for the creator's in these tests.
            putString("companyId", TEAM)
            putString("approveId", approveId)
            putInt("modelIndex", modelIndex)
        }).also { AppHarness.await { it.aprDetailData != null } }

    @Test
    fun theApproverAgreesWithAnOpinionAndTheApprovalPasses() {
        val s = approvalSession(LI).also { servers = it }
        val id = launchLeave(s)
        val detail = openDetail(id, 2)
        // The agree control exists in the layout before the approval loads, so the test waits
        // until it is actually shown before clicking.
        AppHarness.await { detail.findViewById<android.view.View>(R.id.ll_agree).isShown }
        AppHarness.click(detail.findViewById(R.id.ll_agree))
        val input = dialog()
        input.findViewById<EditText>(R.id.et_content).setText("同意")
        AppHarness.click(input.findViewById(R.id.confirm))
        // Polls the store until the confirmed opinion has reached the server and the approval's
        // status reads "1"; only then is the node's content compared.
        AppHarness.await { s.read { find("approvals", "approveId", id)!!.str("status") } == "1" }
        assertEquals("同意", node(s, id, LI).str("content"))
    }

    @Test
    fun theCreatorsReminderReachesTheCurrentApprover() {
        val s = approvalSession(ZHANG).also { servers = it }
        val id = launchLeave(s)
        val detail = openDetail(id, 1)
        AppHarness.click(detail.findViewById(R.id.ll_remind))
        // Waiting for the success toast first keeps the remindedAt check from running before the
        // click's request has landed.
        AppHarness.await { ShadowToast.getTextOfLatestToast() == "成功对当前待处理人员进行催办" }
        assertTrue(s.read { node(s, id, LI).has("remindedAt") })
    }

    @Test
    fun theDetailOffersWhatTheApprovalsStateAllows() {
        val s = approvalSession(LI).also { servers = it }
        val id = launchLeave(s)
        // the approver in turn may add approvers; he refuses
        val approver = openDetail(id, 2)
        assertTrue(approver.findViewById<View>(R.id.ll_add_apr).isShown)
        AppHarness.click(approver.findViewById(R.id.ll_refuse))
        dialog().findViewById<EditText>(R.id.et_content).setText("时间冲突")
        AppHarness.click(dialog().findViewById(R.id.confirm))
        AppHarness.await { s.read { find("approvals", "approveId", id)!!.str("status") } == "2" }
        // the creator may send it again while its template is the one it was sent with
        signIn(s, ZHANG)
        val mine = openDetail(id, 1)
        assertTrue(mine.findViewById<View>(R.id.ll_retry).isShown)
        // Bumps the stored template's version to 2 in place; a detail opened after that no longer
        // shows the resend control.
        s.read { find("approval_models", "modelId", "m-leave")!!.addProperty("version", 2) }
        val changed = openDetail(id, 1)
        assertFalse(changed.findViewById<View>(R.id.ll_retry).isShown)
    }

    @Test
    fun theHomeCountsTheApprovalsWaitingInEachTeam() {
        val s = approvalSession(LI).also { servers = it }
        launchLeave(s)
        launchLeave(s)
        // Two sends into one team must yield exactly the JSON text {TEAM: 2}, so any change in
        // spacing or extra keys fails the comparison.
        assertEquals("""{"$TEAM":2}""", AppHarness.ask("/addressbook/service/org", "getAprWaitCount"))
    }

    @Test
    fun theApproverSeesThePersonPickedOnTheForm() {
        val s = approvalSession(LI).also { servers = it }
        // the leave template asks for a person too; the form sends the pick as ["<userId>"]
        s.read { find("approval_models", "modelId", "m-leave")!!.getAsJsonArray("widget").add(jsonOf("widgetId" to "w-leave-mate", "type" to 8, "title" to "交接人")) }
        val id = launchLeave(s, more = """,{"widgetId":"w-leave-mate","type":8,"content":"[\"$WANG\"]"}""")
        // Row 3 of the detail list holds the person widget, and that row's own nested list holds
        // one row per picked member.
        val mate = row(openDetail(id, 2).window.decorView, R.id.rv_list, 3)
        assertEquals("王五", row(mate, R.id.rv_list, 0).findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
