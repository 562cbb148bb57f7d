package com.norrarix.approval.aprhistory

import android.content.Intent
import android.widget.TextView
import com.norrarix.approval.AprDetailActivity
import com.norrarix.approval.R
import com.norrarix.approval.approvalSession
import com.norrarix.approval.launchLeave
import com.norrarix.approval.row
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.Servers

@RunWith(RobolectricTestRunner::class)
class MyLaunchAprActivityTest {
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    @Test
    fun anApprovalInProgressIsListedUnderUnfinishedAndOpensItsDetail() {
        val s = approvalSession().also { servers = it }
        val id = launchLeave(s)
        val mine = AppHarness.launch(MyLaunchAprActivity::class.java, Intent(AppHarness.app, MyLaunchAprActivity::class.java))
        val pager = mine.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_page_container)
        val first = row(pager.getChildAt(0), R.id.rv_list, 0)
        assertEquals("张三-请假申请", first.findViewById<TextView>(R.id.tv_apr_title).text.toString())
        AppHarness.click(first)
        val detail = AppHarness.launch(AprDetailActivity::class.java, AppHarness.startedIntent())
        assertEquals(id, detail.approveId)
    }
}
