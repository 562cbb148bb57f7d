/*
 * Robolectric tests that drive the task module's real screens (projects, tasks, labels,
 * attachments, members and recycle bins) against in-process server replacements, which are shared
 * by every test in the JVM. Each test clears the task tables, starts the servers and fakes an
 * internet connection; it then signs a user in and seeds data through the app's own Retrofit
 * client with blockingFirst. Next it opens screens through AppHarness and launches each started
 * intent itself, because Robolectric does not follow them. Outcomes are checked by reading the
 * server Store under its lock, and by polling views with await.
 */
package com.belrizo.task

import android.app.Activity
import android.Manifest
import com.belrizo.task.view.FilePreviewActivity
import com.belrizo.task.view.FilePreviewWebActivity
import com.norrarix.ddbeslibrary.utils.DOWNLOAD_DIR
import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean
import com.norrarix.ddbeslibrary.bean.CreateTaskUploadFileBean
import com.norrarix.ddbeslibrary.bean.TaskTendBean
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import java.io.File
import java.util.Locale
import java.time.Duration
import com.belrizo.task.view.CreateTaskActivity
import com.belrizo.task.view.SelectTaskEndTimeActivity
import com.belrizo.task.view.TaskCreateNewLabelActivity
import com.belrizo.task.view.TaskDetailActivity
import com.belrizo.task.view.ProjectHandOverActivity
import com.belrizo.task.view.ProjectOtherActivity
import com.belrizo.task.view.ProjectRecycleActivity
import com.belrizo.task.view.ProjectRecycleDetailActivity
import com.belrizo.task.view.TaskRecycleHomeActivity
import com.belrizo.task.view.UnCompleteTaskListActivity
import com.belrizo.task.view.TaskRelationActivity
import com.belrizo.task.view.TaskStatusSelectActivity
import com.belrizo.task.view.TaskTypeChangeActivity
import com.belrizo.task.view.TaskLabelSelectListActivity
import com.belrizo.task.view.SelectProjectActivity
import android.net.Uri
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.LinearLayout
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import android.widget.EditText
import com.belrizo.task.view.CreateProgramActivity
import com.belrizo.task.view.ProgramDetailActivity
import com.belrizo.task.view.ProgramJoinerActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import org.robolectric.shadows.ShadowDialog
import servers.api.jsonOf
import servers.api.str
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.norrarix.dalvirix.HomeActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrizo.task.view.TaskActivity
import com.belrizo.task.view.fragment.ProgramFragment
import com.belrizo.task.view.fragment.ProjectOverviewFragment
import com.norrarix.ddbeslibrary.widget.StaticProgressBar
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.ddbeslibrary.bean.TaskJumpBean
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import harness.AppHarness.launch
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import servers.Servers
import servers.api.Store

/** The task part's jobs (projects and tasks), run against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    /**
     * A getter over the companion's lazy value, so the servers start and get seeded on first use
     * and are then reused by every later test.
     */
    private val servers get() = shared
    /**
     * Matches the company the companion seeds. signIn, the seeded rows and the request extras all
     * carry this id.
     */
    private val team = "c8001"

    companion object {
        /** One set of servers for the JVM: the home's service objects keep the first base URL they were built with. */
        private val shared: Servers by lazy {
            // Seeding happens once. @Before clears only the task, file and capacity tables, so
            // these company and member rows stay for every test.
            Servers().start().apply {
                // the team, 张三 its creator and 李四 a member, as the home's team list loads it; it is their main team,
                // which the home picks when it sets the current team again (they are in the seed's c1001 too)
                store.insert("companies", jsonOf("id" to "c8001", "name" to "星河科技", "logo" to "", "creatorId" to "u1001"))
                // Both users get a membership row and have mainCompanyId rewritten on their user
                // rows; the !! fails at once if the seed lacks either user.
                for (user in listOf("u1001", "u1002")) {
                    store.insert("members", jsonOf("companyId" to "c8001", "userId" to user, "deptId" to "0"))
                    store.byId("users", user)!!.addProperty("mainCompanyId", "c8001")
                }
            }
        }
    }

    // the servers outlive a test: an answer that lands after it must find no screen of it still laid out
    @After
    fun stop() = AppHarness.closeScreens()

    @Before
    fun start() {
        // every test starts with no projects, tasks or files
        state { listOf("task_projects", "task_project_members", "task_tasks", "task_logs", "task_tags", "task_relations", "task_notices",
            "pan_files", "company_capacity").forEach { table(it).clear() } }
        // The tables are emptied before the servers start taking requests for this test, so no
        // request can see rows left from an earlier test.
        AppHarness.startServers(servers)
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        // The active network gets NET_CAPABILITY_INTERNET, so any code that checks the
        // capabilities of the current network finds a connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** Signs [userId] in and makes [team] the current team, as login and the team switcher leave them. */
    private fun signIn(userId: String) {
        // The holders are set only after AppHarness.signIn, so the token and user are in place
        // when the current team changes.
        AppHarness.signIn(servers, userId)
        // The team is written both to CompanyHolder's saved value and to GlobalCompanyHolder's
        // live value, because screens may read either.
        val org = WorkStationBean(companyId = team, name = "星河科技", power = "3")
        CompanyHolder.saveCurrentOrg(org)
        GlobalCompanyHolder.currentCompany.value = org
    }

    /**
     * Throws if no one is signed in, so every helper that uses it must run after signIn.
     */
    private val token get() = UserHolder.getAccessToken()!!

    /** A project of the current team made through the app's own client, as CreateProgramActivity sends it. */
    private fun newProject(name: String): String =
        DalvirixApiUtil.taskService.creatProgram(token, hashMapOf("organizationId" to team, "projectName" to name, "projectDec" to "")).blockingFirst().data!!

    /**
     * The extra map is merged with +, and its keys replace the defaults. For example,
     * mapOf("taskManager" to "u1002") makes u1002 the manager instead of the signed-in user.
     */
    private fun newTask(projectId: String, dec: String, extra: Map<String, Any> = emptyMap()): String =
        DalvirixApiUtil.taskService.createTask(token, hashMapOf<String, Any>("projectId" to projectId, "taskDec" to dec, "level" to 0,
            "taskManager" to UserHolder.getUserId()!!, "taskMembers" to arrayListOf<String>(), "tagIds" to arrayListOf<String>()) + extra)
            .blockingFirst().data!!

    /**
     * Reads the text of one TextView inside a row, for assertions.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The home's 任务 tab (/app/HomeActivity), where the task part's jobs start. */
    private fun taskTab(): ProgramFragment {
        // Opens the home through its route and selects the second tab. idle() lets the fragment
        // attach, and single() fails unless exactly one ProgramFragment exists.
        val home = AppHarness.open<HomeActivity>("/app/HomeActivity")
        home.findViewById<TabLayout>(com.norrarix.dalvirix.R.id.tablayout_home).getTabAt(1)!!.select()
        AppHarness.idle()
        return home.supportFragmentManager.fragments.filterIsInstance<ProgramFragment>().single()
    }

    /** A project's task board, opened from its row on the 任务 tab. */
    private fun board(name: String): TaskActivity {
        // layout_creat holds one child view per project, so rows are read by childCount instead of
        // through an adapter.
        val rows = taskTab().layout_creat
        // The project list loads asynchronously, so the row is waited for before it is tapped.
        await { (0 until rows.childCount).any { text(rows.getChildAt(it), R.id.name_program_item) == name } }
        click((0 until rows.childCount).map { rows.getChildAt(it) }.first { text(it, R.id.name_program_item) == name })
        // The tap only records the intent, so the board is launched from the intent that the tap
        // started.
        return launch(TaskActivity::class.java, AppHarness.startedIntent())
    }

    @Test
    fun projectListLeadsToTheProjectsTaskBoard() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        newTask(projectId, "设计首页")
        newTask(projectId, "整理需求")

        val list = board("官网改版").findViewById<RecyclerView>(R.id.recycler_task)
        await { (list.adapter?.itemCount ?: 0) == 2 }
        // Compared as a set because the order of the board's rows is not what this test checks.
        assertEquals(setOf("设计首页", "整理需求"), (0..1).map { text(item(list, it), R.id.desc_item_task) }.toSet())
    }

    /**
     * The wall-clock time of the last toolbar tap, shared by every screen within one test.
     */
    private var lastDone = 0L

    /** Taps a screen's toolbar button; the app ignores a second tap on the same id within 500 ms. */
    private fun done(screen: Activity) {
        // Waits until 600 ms after the previous tap. If lastDone was 1000 and the clock reads
        // 1200, it sleeps 400 ms; on the first call lastDone is 0, and maxOf turns the negative
        // wait into 0.
        Thread.sleep(maxOf(0L, lastDone + 600 - System.currentTimeMillis()))
        click(screen.findViewById(R.id.tv_toolbar_right))
        lastDone = System.currentTimeMillis()
    }

    /** Lets an answer whose only effect is inside the screen reach the main thread. */
    private fun settle() {
        // Real time passes first, so an answer on a server thread can arrive; idle() then runs
        // whatever that answer posted to the main looper.
        Thread.sleep(300)
        AppHarness.idle()
    }

    /** The servers' state, used under the lock their routes hold. */
    private fun <T> state(block: Store.() -> T): T = synchronized(servers.store) { servers.store.block() }

    /**
     * deepCopy means later server writes cannot change the row once the lock is released. It
     * returns null when no row matches.
     */
    private fun row(table: String, key: String, value: String) = state { find(table, key, value)?.deepCopy() }
    /**
     * Maps each member's userId to their identity value for one project, so a test can compare a
     * whole project's membership at once.
     */
    private fun members(projectId: String) = state { table("task_project_members").filter { it.str("projectId") == projectId }
        .associate { it.str("userId") to it.str("identity") } }

    @Test
    fun projectIsCreatedEditedStaffedAndDeleted() {
        signIn("u1001")
        // no project yet: the tab's + menu offers 创建项目 alone
        val tab = taskTab()
        // With no project yet, the tab shows its empty page, and the + popup holds only the create
        // entry, at position 0.
        await { tab.pageEmptyLayout.isShown }
        click(tab.requireView().findViewById(R.id.iv_right))
        click(item(shadowOf(AppHarness.app).latestPopupWindow.contentView.findViewById(R.id.rv_list), 0))
        val create = launch(CreateProgramActivity::class.java, AppHarness.startedIntent())
        create.findViewById<EditText>(R.id.et_name).setText("市场活动")
        done(create)
        // The project is created on a server thread, so the row is awaited before its id is read.
        await { row("task_projects", "projectName", "市场活动") != null }
        val projectId = row("task_projects", "projectName", "市场活动")!!.str("projectId")!!
        // the address book's person picker opens for the new project
        assertEquals("CreateProgramSelectProjectJoiner", AppHarness.startedIntent().getStringExtra("type"))
        // the address book's person picker answers with the people chosen
        EventBusUtils.sendEvent(EventBusEvent("selectproject_joinerlist", arrayListOf("u1002")))
        // The creation screen finishes only after the chosen people have been added, so the
        // membership is checked after that.
        await { create.isFinishing }
        assertEquals(mapOf("u1001" to "0", "u1002" to "2"), members(projectId))
        assertEquals(projectId, AppHarness.startedIntent().getStringExtra("projectId"))

        // the project's detail menu opens the editor
        val bean = DalvirixApiUtil.taskService.projectDetail(token, projectId).blockingFirst().data!!
        // The detail screen takes the project as a serialized extra, so it is fetched through the
        // API first.
        val detail = launch(ProgramDetailActivity::class.java, Intent(AppHarness.app, ProgramDetailActivity::class.java)
            .putExtra("bean", bean).putExtra("companyId", team))
        click(detail.findViewById(R.id.iv_right))
        click(shadowOf(AppHarness.app).latestPopupWindow.contentView.findViewById(R.id.remarkName))
        // The menu's remarkName entry starts the editor; it is launched from the detail screen's
        // recorded intent.
        val edit = launch(CreateProgramActivity::class.java, shadowOf(detail).nextStartedActivity)
        edit.findViewById<EditText>(R.id.et_desc).setText("春季推广")
        done(edit)
        await { row("task_projects", "projectId", projectId)!!.str("projectDec") == "春季推广" }

        // members: 李四 becomes the project's manager
        val joiners = launch(ProgramJoinerActivity::class.java, Intent(AppHarness.app, ProgramJoinerActivity::class.java).putExtra("projectId", projectId))
        val list = joiners.findViewById<RecyclerView>(R.id.joinerList)
        // Two rows: the creator and the member added above.
        await { list.adapter?.itemCount == 2 }
        click(item(list, 1).findViewById(R.id.personDealIv))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.setManager))
        // The change reaches the server asynchronously, so its identity is polled instead of read
        // once.
        await { members(projectId)["u1002"] == "1" }

        // deleting moves the project to the recycle bin
        val editAgain = launch(CreateProgramActivity::class.java, Intent(AppHarness.app, CreateProgramActivity::class.java)
            .putExtra("isEdit", true).putExtra("bean", bean))
        // The editor is reopened with isEdit set, which is where the delete button is tapped.
        click(editAgain.findViewById(R.id.del_ceate))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_common))
        await { editAgain.isFinishing }
        // The row stays, with status "1", which is the same value the recycle-bin test sets later
        // through returnRecycleProject.
        assertEquals("1", row("task_projects", "projectId", projectId)!!.str("status"))
    }

    /** Runs the screen [caller] opened for a result and hands the result back, as Android does. */
    private fun <T : Activity> forResult(caller: Activity, type: Class<T>, work: (T) -> Unit) {
        // Holds both the intent and the request code that the caller used, so the result can be
        // routed back to the same request.
        val request = shadowOf(caller).nextStartedActivityForResult
        val screen = launch(type, request.intent)
        work(screen)
        await { screen.isFinishing }
        // receiveResult delivers the screen's result code and intent to the caller's
        // onActivityResult. idle() then runs what that posted.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppHarness.idle()
    }

    /** A task's page, by the route the approval and address book parts open it with, once its first load has ended. */
    private fun detail(taskId: String) = AppHarness.open<TaskDetailActivity>("/task/TaskDetailActivity",
        Bundle().apply { putString("taskId", taskId); putString("companyId", team) })
        .also { await { it.findViewById<TextView>(R.id.content).text.isNotEmpty() } }

    private fun taskRow(dec: String) = row("task_tasks", "taskDec", dec)

    @Test
    fun taskIsCreatedWithALabelAndAnEndTime() {
        signIn("u1001")
        newProject("官网改版")
        val board = board("官网改版")
        click(board.findViewById(R.id.layout_add_task))
        val create = launch(CreateTaskActivity::class.java, shadowOf(board).nextStartedActivity)
        create.findViewById<EditText>(R.id.taskDesrcContent).setText("准备发布会")

        // the end time: the first day of next month, at the preset 18:00
        click(create.findViewById(R.id.cl_task_end_time_layout))
        // The screen's next-month control plus its preset time gives the first day of next month
        // at 18:00.
        forResult(create, SelectTaskEndTimeActivity::class.java) {
            click(it.findViewById(R.id.dateNext))
            done(it)
        }
        // MONTH rolls the year over, so when run in December, y is the next year and m is 1.
        val next = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1); add(java.util.Calendar.MONTH, 1) }
        val y = next.get(java.util.Calendar.YEAR)
        // Calendar's months are counted from zero, hence + 1.
        val m = next.get(java.util.Calendar.MONTH) + 1
        // The screen writes months and days without zero padding, for example 3月1日 rather than
        // 03月01日.
        assertEquals("${y}年${m}月1日 18:00", create.findViewById<TextView>(R.id.endTimeText).text.toString())

        // a new label, made on the label list and picked there
        click(create.findViewById(R.id.taskLabelLayout))
        // A label is created on a nested screen, then picked on the list screen, whose result is
        // handed back to the form.
        forResult(create, TaskLabelSelectListActivity::class.java) { labels ->
            click(labels.findViewById(R.id.addNewLabel))
            val add = launch(TaskCreateNewLabelActivity::class.java, shadowOf(labels).nextStartedActivity)
            add.findViewById<EditText>(R.id.labelNameEdit).setText("紧急")
            done(add)
            val list = labels.findViewById<RecyclerView>(R.id.labelListRv)
            // The new label appears only after the list reloads, so the count is awaited before
            // tapping.
            await { list.adapter?.itemCount == 1 }
            click(item(list, 0))
            // The toolbar taps in this flow are spaced by done, so each one falls outside the 500
            // ms window of the one before.
            done(labels)
        }

        done(create)
        await { taskRow("准备发布会") != null }
        val task = taskRow("准备发布会")!!
        // The server row keeps the same unpadded month and day as the screen.
        assertEquals("$y-$m-1 18:00:00", task.str("endTime"))
        // Exactly one tag, the new label's id, proves that the picked label reached the request.
        assertEquals(listOf(row("task_tags", "tagName", "紧急")!!.str("tagId")), task.getAsJsonArray("tagIds").map { it.asString })
        // No manager was chosen on the form, so the signed-in creator is stored as manager.
        assertEquals("u1001", task.str("managerId"))
    }

    @Test
    fun subTaskIsAddedAndTheTaskEdited() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        val parentId = newTask(projectId, "设计首页")
        val screen = detail(parentId)

        // A sub-task is created from the parent task's page; the form receives the parent from the
        // intent that page starts.
        click(screen.findViewById(R.id.tv_task_sub_create))
        val child = launch(CreateTaskActivity::class.java, shadowOf(screen).nextStartedActivity)
        child.findViewById<EditText>(R.id.taskDesrcContent).setText("画线框图")
        done(child)
        await { taskRow("画线框图") != null }
        // The parentTaskId proves the new task was created under the page's task.
        assertEquals(parentId, taskRow("画线框图")!!.str("parentTaskId"))

        // The same iv_right button opens the editor for the parent task itself.
        click(screen.findViewById(R.id.iv_right))
        val edit = launch(CreateTaskActivity::class.java, shadowOf(screen).nextStartedActivity)
        edit.findViewById<EditText>(R.id.taskDesrcContent).setText("设计首页和详情页")
        done(edit)
        await { row("task_tasks", "taskId", parentId)!!.str("taskDec") == "设计首页和详情页" }
    }

    @Test
    fun aTaskEditedTwiceKeepsItsPicturesOnceEach() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        val taskId = newTask(projectId, "布置会场", mapOf("urls" to listOf(CreateTaskUploadFileBean("f-stage", "h1", "舞台.jpg"),
            CreateTaskUploadFileBean("f-hall", "h2", "大厅.jpg"))))
        // only the text changes, on the task page's editor, twice
        for (dec in listOf("布置会场和舞台", "布置会场、舞台和灯光")) {
            // Each round taps iv_right again on a new page, so the rounds are spaced past the 500
            // ms window.
            Thread.sleep(600)   // a second tap on the same view within 500 ms is ignored
            val screen = detail(taskId)
            click(screen.findViewById(R.id.iv_right))
            val edit = launch(CreateTaskActivity::class.java, shadowOf(screen).nextStartedActivity)
            edit.findViewById<EditText>(R.id.taskDesrcContent).setText(dec)
            done(edit)
            await { row("task_tasks", "taskId", taskId)!!.str("taskDec") == dec }
        }
        // After two edits that change only the text, the urls list still holds each file once, in
        // its first order.
        assertEquals(listOf("f-stage", "f-hall"), row("task_tasks", "taskId", taskId)!!.getAsJsonArray("urls").map { it.asJsonObject.str("fileId") })
        // The page draws one picture cell per stored file.
        assertEquals(2, detail(taskId).findViewById<RecyclerView>(R.id.task_pic_list).adapter!!.itemCount)
    }

    @Test
    fun taskIsWorkedOnWithStatusCommentsLogsAndRelations() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        val taskId = newTask(projectId, "设计首页")
        val linked = newTask(projectId, "整理需求")
        // a link made elsewhere in the app (an approval or another task pointing here)
        state { insert("task_relations", jsonOf("taskId" to taskId, "relatedTaskId" to linked)) }
        val screen = detail(taskId)
        val logs = screen.findViewById<RecyclerView>(R.id.tv_task_log_list)
        // The creation log is the only entry until the status changes.
        await { logs.adapter?.itemCount == 1 }   // "张三创建了任务"
        await { screen.findViewById<TextView>(R.id.content).text.toString() == "设计首页" }

        click(screen.findViewById(R.id.iv_task_status_more))
        // The status screen's result is handed back to the task page, which then sends the change.
        forResult(screen, TaskStatusSelectActivity::class.java) { click(it.findViewById(R.id.handingLayout)) }
        await { row("task_tasks", "taskId", taskId)!!.str("status") == "2" }

        screen.findViewById<EditText>(R.id.et_task_dis_input).setText("首页初稿已出")
        click(screen.findViewById(R.id.iv_task_dis_send))
        // Three entries: creation, the status change and the comment. Item 0 is the newest.
        await { logs.adapter?.itemCount == 3 }   // created, status changed, the comment
        assertEquals("首页初稿已出", text(item(logs, 0), R.id.tv_dis_content))

        click(screen.findViewById(R.id.tv_task_relation_more))
        val relations = launch(TaskRelationActivity::class.java, shadowOf(screen).nextStartedActivity)
        val list = relations.findViewById<RecyclerView>(R.id.taskRelationRv)
        await { list.adapter?.itemCount == 1 }
        // The relation screen lists the linked task by its text.
        assertEquals("整理需求", text(item(list, 0), R.id.desc_item_task))
    }

    @Test
    fun freeClaimTaskIsClaimedAndItsJoinersChanged() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        // 李四 has to be in the project before they can claim its task.
        DalvirixApiUtil.taskService.addProjectJoiner(token, hashMapOf("projectId" to projectId, "userIds" to listOf("u1002"))).blockingFirst()
        // An empty taskManager creates the task with no owner, which is what lets another member
        // claim it.
        val taskId = DalvirixApiUtil.taskService.createFreeClaimTask(token, hashMapOf("projectId" to projectId, "taskDec" to "写推广文案",
            "taskManager" to "", "taskMembers" to listOf<String>(), "tagIds" to listOf<String>())).blockingFirst().data!!

        // The session switches users, so the page below is seen by the member, not by the creator.
        signIn("u1002")
        val screen = detail(taskId)
        await { screen.findViewById<View>(R.id.iv_right).isShown }
        click(screen.findViewById(R.id.iv_right))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.claim))
        await { row("task_tasks", "taskId", taskId)!!.str("managerId") == "u1002" }
        // Claiming sets both the manager and status "1".
        assertEquals("1", row("task_tasks", "taskId", taskId)!!.str("status"))

        // now its manager, 李四 adds 张三 as a joiner
        await { screen.findViewById<View>(R.id.free_claim_tv_toolbar_right).isShown }
        click(screen.findViewById(R.id.iv_right))
        // Only the intent is reused. The task page never gets this screen's result, because the
        // test checks the server row instead.
        val change = launch(TaskTypeChangeActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent)
        click(change.findViewById(R.id.taskJoinerTitleLayout))
        forResult(change, ProgramJoinerActivity::class.java) { picker ->
            val people = picker.findViewById<RecyclerView>(R.id.joinerList)
            await { people.adapter?.itemCount == 2 }
            // The row is found by name, because the picker's order of people is not fixed.
            click(item(people, (0..1).first { text(item(people, it), R.id.nameTv) == "张三" }))
            done(picker)
        }
        done(change)
        // The joiner list holds exactly 张三 and nobody else.
        await { row("task_tasks", "taskId", taskId)!!.getAsJsonArray("taskMembers").map { it.asString } == listOf("u1001") }
    }

    @Test
    fun aTaskManagerTickedThenUntickedInThePickerIsNotReturned() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        DalvirixApiUtil.taskService.addProjectJoiner(token, hashMapOf("projectId" to projectId, "userIds" to listOf("u1002"))).blockingFirst()
        val picker = launch(ProgramJoinerActivity::class.java, Intent(AppHarness.app, ProgramJoinerActivity::class.java)
            .putExtra("projectId", projectId).putExtra("type", "manager"))
        val people = picker.findViewById<RecyclerView>(R.id.joinerList)
        await { people.adapter?.itemCount == 2 }
        val lisi = (0..1).first { text(item(people, it), R.id.nameTv) == "李四" }
        // A second tap on the same row unticks it. A row is not the toolbar button, so the 500 ms
        // rule does not apply.
        click(item(people, lisi))
        click(item(people, lisi))
        done(picker)
        // A null extra means nobody was returned, rather than the person who was ticked first.
        assertEquals(null, shadowOf(picker).resultIntent.getSerializableExtra("manager"))
    }

    @Test
    fun aLeavingMembersProjectIsHandedOverByItsRowBeforeTheMemberLeaves() {
        // 陈静 joins the team and creates a project; the creator 张三 then removes her
        state { insert("members", jsonOf("companyId" to team, "userId" to "u3003", "deptId" to "0")) }
        signIn("u3003")
        val projectId = newProject("官网改版")
        signIn("u1001")
        val screen = AppHarness.open<ProjectHandOverActivity>("/task/ProjectHandOverActivity", Bundle().apply {
            putString("handOverUserId", "u3003"); putString("handOverUserName", "陈静"); putString("companyId", team) })
        val list = screen.findViewById<RecyclerView>(R.id.projectListRv)
        await { list.adapter?.itemCount == 1 }
        // The handover target is chosen from the project's own row.
        click(item(list, 0).findViewById(R.id.handOverMemberSelectLayout))
        done(screen)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_confirm))
        // The member leaves only after the handover is confirmed.
        await { state { table("members").none { it.str("companyId") == team && it.str("userId") == "u3003" } } }
        // The project is handed to 张三, who gets identity "0", the same value a creator gets in the
        // project test.
        assertEquals("0", members(projectId)["u1001"])
    }

    @Test
    fun taskAttachmentsArePreviewed() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        val taskId = newTask(projectId, "设计首页")
        // a comment carrying two files the team's cloud disk holds
        state { insert("pan_files", jsonOf("fileId" to "f-plan", "content" to "%PDF-1.4 发布会方案")) }
        DalvirixApiUtil.taskService.createTrend(token, TaskTendBean("0", taskId, "方案和现场照片", mutableListOf(
            CreateTaskCommentUploadFileBean("f-plan", "h1", "方案.pdf"), CreateTaskCommentUploadFileBean("f-photo", "h2", "现场.jpg")))).blockingFirst()
        // Both previews build file addresses as the web host plus pan/ and the file id.
        val planUrl = servers.webUrl + "pan/f-plan"

        val screen = detail(taskId)
        val logs = screen.findViewById<RecyclerView>(R.id.tv_task_log_list)
        // Two log entries: the task's creation and the comment. The comment is item 0.
        await { logs.adapter?.itemCount == 2 }
        val files = item(logs, 0).findViewById<RecyclerView>(R.id.rv_dis_pic_list)
        // Tapping the picture opens the image viewer with that one address. Tapping the PDF starts
        // a document intent that carries its address and extension.
        click(item(files, 1))
        val viewer = shadowOf(AppHarness.app).nextStartedActivity
        assertEquals(TaskImagePreviewActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf(servers.webUrl + "pan/f-photo"), (viewer.getSerializableExtra("previewData") as TaskImagePreviewActivity.PreviewDataBean).dataList)
        click(item(files, 0))
        val document = AppHarness.startedIntent()
        assertEquals(planUrl, document.getStringExtra("targetUrl"))
        assertEquals("pdf", document.getStringExtra("ext"))

        // the task part's own file page downloads the file, then hands it to the web preview
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = launch(FilePreviewActivity::class.java, Intent(AppHarness.app, FilePreviewActivity::class.java)
            .putExtra("fileName", "方案.pdf").putExtra("filePath", planUrl).putExtra("size", "1KB").putExtra("commentId", "c1"))
        val action = page.findViewById<TextView>(R.id.fileDealTv)
        // The button says 下载 before the download and 预览 once the file is stored.
        assertEquals("下载", action.text.toString())
        click(action)
        await { action.text.toString() == "预览" }
        Thread.sleep(600)   // a second tap on the same view within 500 ms is ignored
        click(action)
        val web = shadowOf(page).nextStartedActivity
        assertEquals(FilePreviewWebActivity::class.java.name, web.component!!.className)
        // The local file matches the server's content, which shows the download stored the whole
        // body.
        assertEquals("%PDF-1.4 发布会方案", File(web.getStringExtra("localPath")!!).readText())
    }

    @Test
    fun aDownloadedFileOfWholeMegabytesOpensInThePreview() {
        signIn("u1001")
        // an earlier download of the comment's file, kept under the comment's id and the file's name
        File(DOWNLOAD_DIR, "c2方案.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 发布会方案") }
        val page = launch(FilePreviewActivity::class.java, Intent(AppHarness.app, FilePreviewActivity::class.java)
            .putExtra("fileName", "方案.pdf").putExtra("filePath", servers.webUrl + "pan/f-plan").putExtra("size", "2MB").putExtra("commentId", "c2"))
        assertEquals(FilePreviewWebActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDownloadedFileWithASignedAddressReachesThePreviewWhole() {
        signIn("u1001")
        File(DOWNLOAD_DIR, "c4方案.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 发布会方案") }
        // a signed download address carries a query of its own
        val address = servers.webUrl + "pan/f-plan?sign=a1b2&expires=1700000000"
        val page = launch(FilePreviewActivity::class.java, Intent(AppHarness.app, FilePreviewActivity::class.java)
            .putExtra("fileName", "方案.pdf").putExtra("filePath", address).putExtra("size", "2MB").putExtra("commentId", "c4"))
        // The address is carried as one url parameter. getQueryParameter decodes it, so a match
        // shows that the address's own query was kept whole.
        val preview = Uri.parse(shadowOf(page).nextStartedActivity.getStringExtra("targetUrl"))
        assertEquals(address, preview.getQueryParameter("url"))
        assertEquals("pdf", preview.getQueryParameter("ext"))
    }

    @Test
    fun aDownloadedPdfTooLargeForThePreviewOpensInTheViewerApp() {
        signIn("u1001")
        // A 60MB size makes the page offer another app instead of the web preview.
        File(DOWNLOAD_DIR, "c3年报.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4 年报") }
        // a PDF viewer installed on the phone
        val viewer = ComponentName("com.example.pdf", "com.example.pdf.ViewActivity")
        // An activity is registered for ACTION_VIEW on application/pdf, so the view intent has
        // somewhere to resolve.
        shadowOf(AppHarness.app.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf") })
        }
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = launch(FilePreviewActivity::class.java, Intent(AppHarness.app, FilePreviewActivity::class.java)
            .putExtra("fileName", "年报.pdf").putExtra("filePath", servers.webUrl + "pan/f-report").putExtra("size", "60MB").putExtra("commentId", "c3"))
        val action = page.findViewById<TextView>(R.id.fileDealTv)
        assertEquals("用其他应用打开", action.text.toString())
        click(action)
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("application/pdf", opened.type)
    }

    @Test
    fun aQuickTasksProjectPickerWithNoProjectsIsLeftByBack() {
        signIn("u1001")
        // A quick-create task has no project yet, so the project picker opens from the form.
        val create = launch(CreateTaskActivity::class.java, Intent(AppHarness.app, CreateTaskActivity::class.java)
            .putExtra("taskDetail", TaskJumpBean().apply { taskType = "quickCreate"; taskCurrentCompanyId = team }))
        click(create.findViewById(R.id.toProjectLayout))
        val picker = launch(SelectProjectActivity::class.java, shadowOf(create).nextStartedActivityForResult.intent)
        await { picker.findViewById<View>(R.id.layout_empty_layout).isShown }
        picker.onBackPressed()
        assertEquals(true, picker.isFinishing)
        // The false default would be true, so the false value is proof that the picker set the
        // flag itself rather than leaving it out.
        assertEquals("", shadowOf(picker).resultIntent.getStringExtra("selectProjectId"))
        assertEquals(false, shadowOf(picker).resultIntent.getBooleanExtra("taskFreeClaimBoolean", true))
    }

    /**
     * Status 3 is the one the progress tests count as finished: one done task out of two shows
     * 50.0%.
     */
    private fun setStatus(taskId: String, status: Int) =
        DalvirixApiUtil.taskService.updateTaskStatus(token, hashMapOf("taskId" to taskId, "status" to status)).blockingFirst()

    @Test
    fun myPendingTasksListsWhatIsLeftToDo() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        newTask(projectId, "设计首页")
        setStatus(newTask(projectId, "整理需求"), 3)
        // Three tasks: one open for 张三, one at status 3, and one managed by 李四. Only the first
        // should be listed.
        newTask(projectId, "联系供应商", mapOf("taskManager" to "u1002"))

        val tab = taskTab()
        await { tab.rl_undone.isShown }
        click(tab.rl_undone)
        val screen = launch(UnCompleteTaskListActivity::class.java, AppHarness.startedIntent())
        val list = screen.findViewById<RecyclerView>(R.id.taskListRv)
        await { list.adapter?.itemCount == 1 }
        assertEquals("设计首页", text(item(list, 0), R.id.taskNameText))
        assertEquals("官网改版", text(item(list, 0), R.id.projectName))
        // The count covers the current team's projects only.
        assertEquals("当前团队的项目中有1个任务待执行", screen.findViewById<TextView>(R.id.taskNum).text.toString())
    }

    @Test
    fun theTaskTabShowsAProjectsProgressWhereDecimalsTakeAComma() {
        // Under Locale.GERMANY, a default-locale format would print 50,0. The point in the
        // expected text shows that the display uses a fixed format.
        inDecimalCommaLocale {
            signIn("u1001")
            val projectId = newProject("官网改版")
            newTask(projectId, "设计首页")
            setStatus(newTask(projectId, "整理需求"), 3)
            val rows = taskTab().layout_creat
            await { rows.childCount == 1 }
            // One done task out of two gives 50.0%.
            assertEquals("完成情况：50.0%", text(rows.getChildAt(0), R.id.percent_program_item))
        }
    }

    @Test
    fun aProjectsOverviewShowsItsProgressWhereDecimalsTakeAComma() {
        inDecimalCommaLocale {
            signIn("u1001")
            val projectId = newProject("官网改版")
            newTask(projectId, "设计首页")
            newTask(projectId, "联系供应商")
            setStatus(newTask(projectId, "整理需求"), 3)
            val bean = DalvirixApiUtil.taskService.projectDetail(token, projectId).blockingFirst().data!!
            val detail = launch(ProgramDetailActivity::class.java, Intent(AppHarness.app, ProgramDetailActivity::class.java)
                .putExtra("bean", bean).putExtra("companyId", team))
            await { detail.supportFragmentManager.fragments.any { it is ProjectOverviewFragment } }
            val overview = detail.supportFragmentManager.fragments.filterIsInstance<ProjectOverviewFragment>().single()
            // One done task out of three gives 33.3, stored as a float on the bar.
            assertEquals(33.3f, overview.requireView().findViewById<StaticProgressBar>(R.id.progress_pd).progress)
        }
    }

    /** Runs the block with the default locale writing decimals with a comma, then restores it. */
    private fun inDecimalCommaLocale(block: () -> Unit) {
        // finally restores the locale even when an assertion fails, so later tests in the same JVM
        // keep the original one.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            block()
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun deletedTasksAndProjectsAreRestoredOrPurgedFromTheirBins() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        val keep = newTask(projectId, "旧需求")
        val drop = newTask(projectId, "废弃方案")
        // deleting from the task's page moves it to the bin
        val page = detail(keep)
        // The delete icon appears only once the page has loaded the task.
        await { page.findViewById<View>(R.id.iv_toolbar_right2).isShown }
        click(page.findViewById(R.id.iv_toolbar_right2))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_confirm))
        // Deleting from the page only marks the task with delStatus "1"; the row stays.
        await { row("task_tasks", "taskId", keep)!!.str("delStatus") == "1" }
        // The second task is deleted through the API, so the bin holds two entries.
        DalvirixApiUtil.taskService.deleteTask(token, drop).blockingFirst()

        val bin = launch(TaskRecycleHomeActivity::class.java, Intent(AppHarness.app, TaskRecycleHomeActivity::class.java)
            .putExtra("projectId", projectId).putExtra("companyId", team))
        val list = bin.findViewById<RecyclerView>(R.id.recycleListRv)
        await { list.adapter?.itemCount == 2 }
        val position = (0..1).first { text(item(list, it), R.id.content) == "废弃方案" }
        click(item(list, position).findViewById(R.id.delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_confirm))
        // Purging from the bin removes the row entirely.
        await { row("task_tasks", "taskId", drop) == null }

        await { list.adapter?.itemCount == 1 }
        click(item(list, 0))
        val deleted = launch(TaskDetailActivity::class.java, shadowOf(bin).nextStartedActivity)
        // A deleted task's page shows a restore button instead of the usual actions.
        await { deleted.findViewById<View>(R.id.tv_task_recall).isShown }
        click(deleted.findViewById(R.id.tv_task_recall))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_confirm))
        // Restoring sets delStatus back to "0".
        await { row("task_tasks", "taskId", keep)!!.str("delStatus") == "0" }

        // the project bin: one project restored, another purged
        val old = newProject("旧官网")
        // status=1 moves a project to the bin, which is the same value deleting it from the editor
        // leaves.
        DalvirixApiUtil.taskService.returnRecycleProject(token, "task/project?projectId=$projectId&status=1").blockingFirst()
        DalvirixApiUtil.taskService.returnRecycleProject(token, "task/project?projectId=$old&status=1").blockingFirst()
        val tab = taskTab()
        await { tab.rl_other.isShown }
        click(tab.rl_other)
        val other = launch(ProjectOtherActivity::class.java, AppHarness.startedIntent())
        click(other.findViewById(R.id.recycleLayout))
        val projects = launch(ProjectRecycleActivity::class.java, shadowOf(other).nextStartedActivityForResult.intent)
        val rows = projects.findViewById<RecyclerView>(R.id.recycleList)
        assertEquals(2, rows.adapter?.itemCount)
        fun open(name: String): ProjectRecycleDetailActivity {
            click(item(rows, (0..1).first { text(item(rows, it), R.id.projectName) == name }).findViewById(R.id.watchProjectData))
            // the restored project's board may still be starting: take the screen this tap starts
            val screen = launch(ProjectRecycleDetailActivity::class.java, AppHarness.startedIntent(ProjectRecycleDetailActivity::class.java))
            await { screen.findViewById<TextView>(R.id.projectName).text.toString() == name }
            return screen
        }
        click(open("官网改版").findViewById(R.id.bottomLeft))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_confirm))
        // Restoring a project sets its status back to "0".
        await { row("task_projects", "projectId", projectId)!!.str("status") == "0" }

        val purge = open("旧官网")
        click(purge.findViewById(R.id.bottomRight))
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.bottomRight)
        // Robolectric's main looper clock runs only when advanced. Moving it 6 s ahead lets the
        // countdown finish, so the button shows 删除.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))   // the button waits out a five-second count
        assertEquals("删除", confirm.text.toString())
        click(confirm)
        // The purge removes the project's row.
        await { row("task_projects", "projectId", old) == null }
    }

    @Test
    fun aPictureLargerThanTheTeamsFreeSpaceStopsTheTaskBeforeAnyUpload() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        // 1000 − 990 leaves 10 free, which is less than the 64 bytes the photo holds.
        state { insert("company_capacity", jsonOf("companyId" to team, "capacity" to 1000, "used" to 990)) }
        sendTaskWithPicture(projectId, "布置会场", File(AppHarness.app.cacheDir, "现场.jpg").apply { writeBytes(ByteArray(64)) })
        // The dialog's text is matched by its opening words only.
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("团队云盘存储空间已满") == true }
        // A late answer would have had time to create the task before the row is checked for
        // absence.
        settle()
        assertEquals(null, taskRow("布置会场"))
    }

    /** Fills a new task of [projectId] on its form with [dec] and [photo], picked from the album, and sends it. */
    private fun sendTaskWithPicture(projectId: String, dec: String, photo: File) {
        // The album's result carries a real path, and the form reads that file, so the storage
        // permissions are granted first.
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val create = launch(CreateTaskActivity::class.java, Intent(AppHarness.app, CreateTaskActivity::class.java)
            .putExtra("taskDetail", TaskJumpBean().apply { this.projectId = projectId; taskCurrentCompanyId = team }))
        create.findViewById<EditText>(R.id.taskDesrcContent).setText(dec)
        click(create.findViewById(R.id.icon_pic_select))
        // The picker is not run. Its result is handed back directly as a one-item LocalMedia list.
        val picker = shadowOf(create).nextStartedActivityForResult
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia().apply { realPath = photo.path; fileName = photo.name; mimeType = "image/jpeg" })))
        done(create)
    }

    @Test
    fun aPictureAddedToATaskIsDrawnOnTheTaskPage() {
        signIn("u1001")
        val projectId = newProject("官网改版")
        // A real 48×32 JPEG is written so the image loader can decode it; the zero-filled file in
        // the capacity test would fail to decode.
        val photo = File(AppHarness.app.cacheDir, "会场.jpg").also { ImageIO.write(BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        sendTaskWithPicture(projectId, "布置会场", photo)
        await { taskRow("布置会场") != null }
        // The task's id is read from the server row, because the form does not hand it back.
        val picture = item(detail(taskRow("布置会场")!!.str("taskId")!!).findViewById(R.id.task_pic_list), 0).findViewById<ImageView>(R.id.iv_pic)
        // the picture, cropped to fill its cell (the placeholder, shown while it loads and when it cannot be had, keeps its own 24 px)
        await { (picture.drawable as? BitmapDrawable)?.bitmap.let { it != null && it.width == picture.width && it.height == picture.height } }
    }
}
