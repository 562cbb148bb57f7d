/*
 * Tests the approval launch form under Robolectric against in-process servers, from opening a
 * template on the team's approval home to the stored approval. openLeaveForm taps a template tile,
 * launches the started intent by hand and waits for the form's loads. fillAndSend drives the leave
 * widgets in list order and injects the member screen's result instead of running that screen.
 * Tests then check the store, the latest toast, or dialog texts gathered with texts. The last test
 * drives the department picker on its own.
 */
package com.norrarix.approval

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvirix.library.im.imfile.FileManagerActivity
import com.norrarix.approval.func.AprFuncActivity
import com.norrarix.approval.org.SelectDeptActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AprLaunchActivityTest {
    /**
     * Nullable, so stop skips the shutdown when a test fails before its session exists.
     */
    private var servers: Servers? = null

    @After
    fun stop() {
        servers?.shutdown()
    }

    /** Opens the form of [group]'s template (0: the leave form) from the team's approval home, as a tap on it does. */
    private fun openLeaveForm(group: Int = 0): AprLaunchActivity {
        val home = AppHarness.open<AprFuncActivity>("/approval/func", Bundle().apply { putString("companyId", TEAM) })
        // Two nested lookups: first the group's row in the home list, then the first tile in that
        // group's grid. The click only starts an intent, which the next statement fetches and
        // launches.
        AppHarness.click(row(row(home.window.decorView, R.id.rv_list, group), R.id.gv_apr_grid_list, 0))
        // the form is sent only once its loads have brought the approval's id and the user's department
        return AppHarness.launch(AprLaunchActivity::class.java, AppHarness.startedIntent())
            .also { form -> AppHarness.await { form.aprId != null && form.userOrgInfo != null } }
    }

    /** Fills the leave form: type 事假, from and to [yearsAhead] years on, the reason, and [approver]; then sends it. */
    private fun fillAndSend(form: AprLaunchActivity, yearsAhead: Int, reason: String, approver: String, approverName: String) {
        val root = form.window.decorView
        AppHarness.click(row(root, R.id.rv_list, 1))
        // The choice dialog's list may not be attached right after the click, so the test waits
        // for both the dialog and its list before picking row 0.
        AppHarness.await { dialog().isShowing && dialog().findViewById<View>(com.norrarix.ddbeslibrary.R.id.rv_list) != null }
        AppHarness.click(row(dialog().window!!.decorView, com.norrarix.ddbeslibrary.R.id.rv_list, 0))
        val time = row(root, R.id.rv_list, 2)
        AppHarness.click(time.findViewById(R.id.begin_time))
        // Both ends get the same date; with yearsAhead 0 the leave starts today, which the notice
        // test relies on.
        pickDateYearsAhead(yearsAhead)
        AppHarness.click(time.findViewById(R.id.end_time))
        pickDateYearsAhead(yearsAhead)
        // An empty reason is allowed here so the required-widget test can reuse this helper.
        row(root, R.id.rv_list, 3).findViewById<EditText>(R.id.et_input).setText(reason)
        // the approver, picked on the member screen the node row opens
        AppHarness.click(row(root, R.id.rv_list, 5).findViewById(R.id.cl_add_node))
        // The member screen is never run; its result is delivered straight to the form against the
        // intent the node row started, as a members extra holding a JSON list of one
        // SearchMemberBean.
        shadowOf(form).receiveResult(AppHarness.startedIntent(), Activity.RESULT_OK, Intent().putExtra("members",
            GsonUtil.toJson(listOf(SearchMemberBean(name = approverName, userId = approver)))))
        AppHarness.click(root.findViewById(com.norrarix.ddbeslibrary.R.id.send_btn_tv))
    }

    /**
     * Collects, depth-first, the text of every TextView under a view, including EditTexts since
     * they are TextViews. This lets tests find dialog messages without knowing their view ids.
     * Views that are neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun templateOfTheTeamHomeOpensItsFormAndTheFilledFormIsSent() {
        val s = approvalSession().also { servers = it }
        val form = openLeaveForm()
        fillAndSend(form, 1, "家里有事", LI, "李四")
        // The form finishing is taken as the signal that sending has completed before the store is
        // read.
        AppHarness.await { form.isFinishing }

        // single() throws if the store holds zero approvals or more than one, so a duplicate send
        // also fails the test.
        val approval = s.store.table("approvals").single()
        assertEquals("张三-请假申请", approval.str("approveName"))
        assertEquals(LI, approval.getAsJsonArray("nodes")[0].asJsonObject.str("userId"))
        assertEquals("事假", approval.getAsJsonArray("content").map { it.asJsonObject }.first { it.str("widgetId") == "w-leave-type" }.str("content"))
        assertEquals("成功发布审批", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFilePickedOnThePhoneIsUploadedAndSentWithTheExpense() {
        val s = approvalSession().also { servers = it }
        // Group 1's first template is the form that carries the w-expense-file widget read back
        // below.
        val form = openLeaveForm(1)
        val root = form.window.decorView
        row(root, R.id.rv_list, 0).findViewById<EditText>(R.id.et_input).setText("120")
        // the file widget's add control opens the chat's file picker, which asks the phone's document picker
        AppHarness.click(row(root, R.id.rv_list, 2).findViewById(R.id.file_add_image_iv))
        // The form's request is captured before the picker starts its own, so the picker's result
        // can later be returned against it.
        val pick = AppHarness.startedIntent()
        val picker = AppHarness.launch(FileManagerActivity::class.java, pick)
        AppHarness.click(picker.findViewById(com.norrarix.library.im.R.id.layout_memory_phone))
        val file = File(AppHarness.app.filesDir, "发票.pdf").apply { writeText("invoice 120") }
        // The phone's document picker is answered with a file URI. The next line forwards the
        // picker's resulting intent to the form as the answer to `pick`.
        shadowOf(picker).receiveResult(AppHarness.startedIntent(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val files = row(root, R.id.rv_list, 2).findViewById<RecyclerView>(R.id.file_list_recycler)
        // Sending only after the single file row shows its delete control keeps the send from
        // racing the file's handling.
        AppHarness.await { files.adapter?.itemCount == 1 && AppHarness.item(files, 0).findViewById<View>(R.id.file_delete_iv).visibility == View.VISIBLE }
        AppHarness.click(root.findViewById(com.norrarix.ddbeslibrary.R.id.send_btn_tv))
        AppHarness.await { s.read { table("approvals").isNotEmpty() } }
        val sent = s.read { table("approvals").single() }.getAsJsonArray("content").map { it.asJsonObject }.first { it.str("widgetId") == "w-expense-file" }
        // The file widget's content is a JSON string, so the file name is checked by substring.
        assertTrue(sent.str("content")!!.contains("\"fileName\":\"发票.pdf\""))
    }

    @Test
    fun aRequiredWidgetLeftEmptyKeepsTheFormOpen() {
        val s = approvalSession().also { servers = it }
        val form = openLeaveForm()
        // No wait is needed: the validation toast is checked immediately after the send click.
        fillAndSend(form, 1, "", LI, "李四")
        assertEquals("请假事由不能为空！", ShadowToast.getTextOfLatestToast())
        // The form must stay open and nothing may reach the store.
        assertTrue(!form.isFinishing && s.store.table("approvals").isEmpty())
    }

    @Test
    fun aLeaveStartingTodayBreaksTheOneDayNoticeOfTheTemplate() {
        val s = approvalSession().also { servers = it }
        val form = openLeaveForm()
        // A zero-year offset puts both dates on today.
        fillAndSend(form, 0, "家里有事", LI, "李四")
        AppHarness.await { texts(dialog().window!!.decorView).contains("该审批需提前1天申请") }
        assertTrue(!form.isFinishing && s.store.table("approvals").isEmpty())
    }

    @Test
    fun anApproverWhoLeftTheTeamIsNamedAndNothingIsSent() {
        val s = approvalSession().also { servers = it }
        val form = openLeaveForm()
        // This sends with WANG as the approver instead of LI; the expected dialog text names 王五.
        fillAndSend(form, 1, "家里有事", WANG, "王五")
        AppHarness.await { texts(dialog().window!!.decorView).contains("王五等人员已离职，请从审批人列表中删除！") }
        assertTrue(!form.isFinishing && s.store.table("approvals").isEmpty())
    }

    @Test
    fun theDepartmentPickerFindsADepartmentOfTheTeamByName() {
        servers = approvalSession()
        // as the form's department widget opens it
        val picker = AppHarness.open<SelectDeptActivity>("/approval/deptSelect")
        val root = picker.window.decorView
        // back from a department the title names the level shown (checked here: the picker's client keeps the first servers' address)
        AppHarness.click(row(root, R.id.rv_sub_list, 1))
        picker.onBackPressed()
        assertEquals(picker.findViewById<TextView>(R.id.tv_company_name).text.toString(),
            picker.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.toolbar_title).text.toString())
        val input = picker.findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.et_search_input)
        input.setText("市场")
        // The search runs on the IME search action. The first hit is picked, and its name comes
        // back in the selectDept extra.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppHarness.click(row(root, R.id.dept_search_list, 0))
        assertEquals("市场部", shadowOf(picker).resultIntent.getStringExtra("selectDept"))
    }
}
