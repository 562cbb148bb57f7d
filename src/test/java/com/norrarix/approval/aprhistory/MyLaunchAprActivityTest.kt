/*
 * Covers the list of approvals the user launched and the list of those waiting for them. The tests
 * open a row to its detail and search after the activity is recreated, as on rotation. Each test
 * seeds one leave through launchLeave and waits for the list on the pager's first child to fill.
 * It then either clicks through, or recreates the activity with Robolectric's controller and
 * searches for a keyword the leave does not match, expecting the list to empty.
 */
package com.norrarix.approval.aprhistory

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norrarix.approval.AprDetailActivity
import com.norrarix.approval.LI
import com.norrarix.approval.R
import com.norrarix.approval.approvalSession
import com.norrarix.approval.launchLeave
import com.norrarix.approval.row
import harness.AppHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // getChildAt(0) is the pager's first laid-out page. row waits until its list holds at
        // least one item.
        val first = row(pager.getChildAt(0), R.id.rv_list, 0)
        assertEquals("张三-请假申请", first.findViewById<TextView>(R.id.tv_apr_title).text.toString())
        AppHarness.click(first)
        val detail = AppHarness.launch(AprDetailActivity::class.java, AppHarness.startedIntent())
        assertEquals(id, detail.approveId)
    }

    @Test
    fun afterRotationMyApprovalsTakeTheKeyword() {
        val s = approvalSession().also { servers = it }
        launchLeave(s)
        // The controller is kept so the same activity can be recreated and later torn down.
        val screen = Robolectric.buildActivity(MyLaunchAprActivity::class.java, Intent(AppHarness.app, MyLaunchAprActivity::class.java)).setup()
        // Waiting for the first row makes sure the data had loaded before the configuration
        // change.
        row(screen.get().findViewById<ViewPager>(R.id.vp_page_container).getChildAt(0), R.id.rv_list, 0)
        screen.recreate()
        val mine = screen.get()
        // The list is looked up again on the new activity, because recreate replaces the views.
        val list = mine.findViewById<ViewPager>(R.id.vp_page_container).getChildAt(0).findViewById<RecyclerView>(R.id.rv_list)
        AppHarness.await { (list.adapter?.itemCount ?: 0) == 1 }
        val search = mine.findViewById<EditText>(R.id.et_search_input)
        // The seeded leave does not match this keyword, so a working search after recreation
        // brings the count to 0.
        search.setText("报销")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHarness.await { list.adapter?.itemCount == 0 }
        // The activity's lifecycle is ended by hand before stop shuts the servers down.
        screen.pause().stop().destroy()
    }

    @Test
    fun afterRotationTheApprovalsWaitingForMeCountAndTakeTheKeyword() {
        // LI is the approver, so the leave is waiting for this user.
        val s = approvalSession(LI).also { servers = it }
        launchLeave(s)
        val screen = Robolectric.buildActivity(MyHandleAprActivity::class.java, Intent(AppHarness.app, MyHandleAprActivity::class.java)).setup()
        row(screen.get().findViewById<ViewPager>(R.id.vp_page_container).getChildAt(0), R.id.rv_list, 0)
        screen.recreate()
        val handle = screen.get()
        val list = handle.findViewById<ViewPager>(R.id.vp_page_container).getChildAt(0).findViewById<RecyclerView>(R.id.rv_list)
        AppHarness.await { (list.adapter?.itemCount ?: 0) == 1 }
        // The toolbar's right-hand label must still be there after recreation.
        assertEquals("快速审批", handle.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_toolbar_right).text.toString())
        // The activity's editText field is used here rather than a lookup by view id.
        handle.editText.setText("报销")
        handle.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHarness.await { list.adapter?.itemCount == 0 }
        screen.pause().stop().destroy()
    }
}
