/*
 * Checks the quick-approval screen, where LI agrees pending leaves one at a time. The first test
 * agrees two and expects the result screen to count 2. In the second, the server ends the approval
 * before the agree, and the test expects the error toast and a count of 0. Between steps the tests
 * advance the main looper's clock by 100 ms inside await, because the buttons come back on a
 * delay. Each status change is awaited on the store under its lock.
 */
package com.norrarix.approval.quick

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.norrarix.approval.LI
import com.norrarix.approval.R
import com.norrarix.approval.TEAM
import com.norrarix.approval.approvalSession
import com.norrarix.approval.launchLeave
import com.norrarix.approval.request.ApprovalModel2
import com.norrarix.approval.read
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import servers.Servers
import servers.api.str
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuickAprActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun pendingApprovalsAreAgreedOneAfterTheOtherAndTheSummaryCountsThem() {
        val s = approvalSession(LI).also { servers = it }
        val ids = listOf(launchLeave(s), launchLeave(s))
        val quick = AppHarness.open<QuickAprActivity>("/approval/quick", Bundle().apply { putString("companyId", TEAM) })
        // the approver's department is needed to agree
        AppHarness.await { ViewModelProvider(quick)[ApprovalModel2::class.java].userOrgInfoResult.value != null }
        // the pending approval's card and the four buttons fit a phone's screen
        for (id in listOf(R.id.vp_pages, R.id.tv_back, R.id.tv_jump, R.id.tv_refuse, R.id.tv_agree)) assertTrue(AppHarness.onScreen(quick.findViewById(id)))
        // agreed runs 1 then 2, the number of leaves whose status must read "1" after each tap.
        for (agreed in 1..ids.size) {
            AppHarness.await {
                // Before each tap, two content fragments must report an assign id, so the card
                // being agreed has loaded.
                quick.supportFragmentManager.fragments.filterIsInstance<QuickAprContentFragment>().count { it.getUserAssignId() != null } == 2
            }
            AppHarness.click(quick.findViewById(R.id.tv_agree))
            AppHarness.await { s.read { ids.count { find("approvals", "approveId", it)!!.str("status") == "1" } } == agreed }
            // the screen moves on and enables its buttons again a second after the answer
            AppHarness.await {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // After the last agree the screen may finish instead of enabling its buttons, and
                // that also ends the wait.
                quick.findViewById<View>(R.id.tv_agree).isEnabled || quick.isFinishing
            }
            // This sleeps in wall-clock time, not looper time. 600 ms is more than the half-second
            // double-tap window.
            Thread.sleep(600) // a second tap on the same button within half a second counts as a double tap
        }
        // The screen starts the result screen once no pending card is left, and the test launches
        // it from that intent.
        val result = AppHarness.launch(QuickAprResultActivity::class.java, AppHarness.startedIntent())
        assertEquals("2 个", result.findViewById<TextView>(R.id.tv_result_done).text.toString())
    }

    @Test
    fun anAgreeTheServerTurnsDownIsNotCountedAsDone() {
        val s = approvalSession(LI).also { servers = it }
        val id = launchLeave(s)
        val quick = AppHarness.open<QuickAprActivity>("/approval/quick", Bundle().apply { putString("companyId", TEAM) })
        AppHarness.await { ViewModelProvider(quick)[ApprovalModel2::class.java].userOrgInfoResult.value != null }
        AppHarness.await {
            quick.supportFragmentManager.fragments.filterIsInstance<QuickAprContentFragment>().any { it.getUserAssignId() != null }
        }
        // its creator takes it back while it is on screen, so agreeing it fails
        s.read { find("approvals", "approveId", id)!!.addProperty("status", 5) }
        AppHarness.click(quick.findViewById(R.id.tv_agree))
        // The server's refusal shows up only as this toast.
        AppHarness.await { ShadowToast.getTextOfLatestToast() == "该审批已结束" }
        AppHarness.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            quick.findViewById<View>(R.id.tv_back).isEnabled
        }
        // Back is clicked only once it is enabled again. The result screen is then launched from
        // the started intent for its class.
        AppHarness.click(quick.findViewById(R.id.tv_back))
        val result = AppHarness.launch(QuickAprResultActivity::class.java, AppHarness.startedIntent(QuickAprResultActivity::class.java))
        // The count stays at 0 because the only agree was refused.
        assertEquals("0 个", result.findViewById<TextView>(R.id.tv_result_done).text.toString())
    }
}
