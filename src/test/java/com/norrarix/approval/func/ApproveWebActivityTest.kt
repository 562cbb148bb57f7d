/*
 * Exercises the approval web screen's JS bridge and the approval and address-book providers
 * against the test servers. The first test hosts the web fragment through its route, calls the
 * bridge method the page would call, and checks the export row the server stores. The second asks
 * the providers by route and method name through AppHarness.ask. It checks the PDF download, the
 * mail export, and the address and token returned for a team's work app.
 */
package com.norrarix.approval.func

import android.os.Bundle
import com.norrarix.approval.TEAM
import com.norrarix.approval.ZHANG
import com.norrarix.approval.approvalSession
import com.norrarix.approval.launchLeave
import com.norrarix.common.base.LinkBuilder
import com.norrarix.approval.read
import harness.AppHarness
import harness.AppHarness.ask
import okhttp3.OkHttpClient
import okhttp3.Request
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
class ApproveWebActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun theExportedPdfOfAnH5ApprovalIsPutInTheImStoreToBeSentToColleagues() {
        val s = approvalSession().also { servers = it }
        val web = AppHarness.open<ApproveWebActivity>("/approval/func/web", Bundle().apply {
            putString("companyId", TEAM)
            putString("paramsUrl", LinkBuilder.generate().totalApproveListUrl)
        })
        // The bridge is built from both the activity and its single web fragment.
        val page = web.supportFragmentManager.fragments.filterIsInstance<ApproveWebFragment>().single()
        // what the H5 page calls through the JS bridge when the user shares the exported PDF with a colleague
        ApproveWebFragment.ApproveMutualInterface(web, page).client_jumpPage(
            """{"path":"9","fileId":"pdf-1","fileName":"请假.pdf","fileUrl":"${s.webUrl}approve/pdf/pdf-1.pdf","fileSize":2048,"approvePdfId":"pdf-1","msgType":0}""")
        // The export reaches the server after the bridge call returns, so the test waits on the
        // store under its lock.
        AppHarness.await { s.read { table("approval_exports").isNotEmpty() } }
        val export = s.store.table("approval_exports").single()
        assertEquals("im", export.str("to"))
        assertEquals("pdf-1", export.str("fileId"))
        assertEquals(ZHANG, export.str("userId"))
    }

    @Test
    fun theExportedPdfIsServedAndMailedAndTheKingdeePagesGetTheirAddressAndToken() {
        val s = approvalSession().also { servers = it }
        // The freshly launched leave's approveId is passed as approvePdfId.
        val id = Bundle().apply { putString("approvePdfId", launchLeave(s)) }
        // The answer comes back wrapped in quotes, which trim removes before the text is used as a
        // URL.
        val url = ask("/approval/provider", "getExportFileUrl", id).trim('"')
        // The downloaded body must start with the PDF header %PDF-.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.body()!!.string().startsWith("%PDF-")) }
        // mailed to the mailbox of the user who asks
        s.read { byId("users", ZHANG)!!.addProperty("email", "zhangsan@example.com") }
        // The mail goes to the email set on the user's row just above, and the export row records
        // that email.
        assertEquals("success", ask("/approval/provider", "transFileToEmail", id))
        assertEquals("zhangsan@example.com", s.read { table("approval_exports").single().str("email") })

        s.read { insert("work_apps", jsonOf("companyId" to TEAM, "key" to "kingdee", "name" to "金蝶审批", "webUrl" to "${s.webUrl}h5/kingdee.html?token=")) }
        // The work-app URL, which ends in token=, must come back unchanged.
        assertEquals("${s.webUrl}h5/kingdee.html?token=", ask("/addressbook/service/org", "getKingDeeListUrl"))
        val token = ask("/addressbook/service/org", "getKingDeeToken")
        // The returned token must map back to ZHANG in the store.
        assertEquals(ZHANG, s.read { userOfToken(token) })
    }
}
