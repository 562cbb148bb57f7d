/*
 * Checks the cooperation-team detail screen, opened through its route with a companyId. One test
 * covers the list of approvals waiting for the signed-in user and the copy list with its search
 * box. The other covers the user's own card in a team where they are an external contact: it edits
 * the email and then leaves the team. Each test starts the servers through approvalSession and
 * seeds data with launchLeave or by writing to the store under its lock with read. Results are
 * polled with AppHarness.await because loading finishes after the calls return.
 */
package com.norrarix.approval

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.dalvirix.personal.view.PersonNameActivity
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers
import servers.api.jsonOf
import servers.api.str

@RunWith(RobolectricTestRunner::class)
class CooperationCompanyDetailActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun theTeamsApprovalsWaitingForMeAreListedAndOpenTheirDetail() {
        // Signed in as LI, the approver that launchLeave assigns by default, so ZHANG's leave
        // waits for this user.
        val s = approvalSession(LI).also { servers = it }
        val id = launchLeave(s)
        val team = AppHarness.open<CooperationCompanyDetailActivity>("/approval/CooperationCompanyDetailActivity",
            Bundle().apply { putString("companyId", TEAM) })
        // The screen must host exactly one fragment of this list type, or single() fails.
        val pending = team.supportFragmentManager.fragments.filterIsInstance<CooperationCompanyApprovalFragment>().single()
        val first = row(pending.requireView(), R.id.rv_list, 0)
        assertEquals("张三-请假申请", first.findViewById<TextView>(R.id.tv_apr_title).text.toString())
        AppHarness.click(first)
        // The click only starts an intent. Launching that intent by hand lets the test read the
        // detail screen's approveId.
        val detail = AppHarness.launch(AprDetailActivity::class.java, AppHarness.startedIntent())
        assertEquals(id, detail.approveId)

        // the leave form copies 李四; the copy list, narrowed by what I type, holds it once it has ended
        val copied = launchLeave(s)
        // Status 1 is set under the store lock so that the second leave counts as ended, as the
        // copy list requires.
        s.read { find("approvals", "approveId", copied)!!.addProperty("status", 1) }
        val copies = team.supportFragmentManager.fragments.filterIsInstance<CooperationCompanyCopyFragment>().single()
        val search = copies.requireView().findViewById<EditText>(R.id.searchEdit)
        search.setText("张三")
        // The name filter must leave exactly one entry, and the unrelated keyword below must empty
        // the list.
        AppHarness.await { copies.approvalList.size == 1 }
        search.setText("报销")
        AppHarness.await { copies.approvalList.isEmpty() }
    }

    @Test
    fun myCardInACooperationTeamShowsItsEmailChangesAndILeaveTheTeam() {
        val s = approvalSession(ZHANG).also { servers = it }
        // 张三 is a partner (type 4) among 北岸科技's external contacts
        s.read { insert("externalContacts", jsonOf("companyId" to "c3001", "userId" to ZHANG, "active" to 0, "name" to "张三",
            "phone" to "13800000001", "email" to "", "desc" to "", "type" to "4", "level" to "1")) }
        // a team that is not among my teams opens from its id alone
        val byId = AppHarness.open<CooperationCompanyDetailActivity>("/approval/CooperationCompanyDetailActivity",
            Bundle().apply { putString("companyId", "c3001") })
        // Without intentData, the screen can only get the team's name from the server by its id.
        AppHarness.await { byId.binding.includeCooperationTop.name.text == "北岸科技" }
        // This second opening also passes the team bean, and the rest of the test uses its card.
        val team = AppHarness.open<CooperationCompanyDetailActivity>("/approval/CooperationCompanyDetailActivity", Bundle().apply {
            putString("companyId", "c3001"); putSerializable("intentData", WorkStationBean("c3001", name = "北岸科技"))
        })
        val top = team.binding.includeCooperationTop
        AppHarness.await { top.tvPersonType.text == "合作伙伴" }
        // The email was seeded empty, so the card shows the placeholder text.
        assertEquals("邮箱未填写", top.tvEmail.text.toString())
        AppHarness.click(top.tvEmailEdit)
        val edit = AppHarness.launch(PersonNameActivity::class.java, AppHarness.startedIntent())
        edit.binding.etEmail.setText("zhangsan@partner.example")
        AppHarness.click(edit.findViewById(com.norrarix.ddbeslibrary.R.id.tv_toolbar_right))
        // The saved email is checked in the store row, which shows that the edit reached the
        // server.
        AppHarness.await { s.read { table("externalContacts").single().str("email") } == "zhangsan@partner.example" }

        // Called directly to bring up the confirmation dialog. Confirming must finish the screen
        // and remove the single seeded external-contact row.
        team.showDeleteCooperationOrg()
        AppHarness.click(dialog().findViewById(R.id.confirm))
        AppHarness.await { team.isFinishing }
        assertTrue(s.read { table("externalContacts").isEmpty() })
    }
}
