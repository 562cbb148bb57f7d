/*
 * Shows one project's tasks in two modes. In board mode (taskBoardType 0), four status tabs are
 * filled from the view model's undo, ongoing, finished and free-claim LiveData lists. In list
 * modes 1 to 5, a single sorted list is fetched through getSingleTaskListData. A right-hand drawer
 * collects filters (keyword, end time, priority levels, label, "related to me"), and search sends
 * them to whichever endpoint the current taskBoardType selects. initLogic reads the stored notice
 * id, builds the click listeners and adapters, creates the view model, subscribes the observers
 * and then loads data, and the observers write into those adapters. EventBus events either close
 * the screen when the team or project goes away or trigger a reload.
 */
package com.belrizo.task.view

import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.widget.Toolbar
import android.widget.EditText
import android.widget.GridView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.bean.TaskBoardBean
import com.norrarix.ddbeslibrary.bean.TaskJumpBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PopUtil
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskAdapter
import com.belrizo.task.adapter.TaskBoardListAdapter
import com.belrizo.task.adapter.TaskHomeTopListAdapter
import com.belrizo.task.adapter.TaskLabelListAdapter
import com.belrizo.task.adapter.UnCompleteTaskSortListAdapter
import com.belrizo.task.bean.TaskHomeTopBean
import com.belrizo.task.models.bean.TaskSortBean
import com.belrizo.task.viewmodels.TaskViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * The view properties below are getters, so every read runs findViewById again and no view
 * reference is cached in a field.
 */
class TaskActivity : MyUseBaseActivity() {
    private val back_drawer_task: View get() = findViewById(R.id.back_drawer_task)
    private val changeTaskBoard: View get() = findViewById(R.id.changeTaskBoard)
    private val confirm_drawer_task: View get() = findViewById(R.id.confirm_drawer_task)
    private val drawer_task: DrawerLayout get() = findViewById(R.id.drawer_task)
    private val et_search_task: EditText get() = findViewById(R.id.et_search_task)
    private val freeClaimTask: View get() = findViewById(R.id.freeClaimTask)
    private val iv_normal: ImageView get() = findViewById(R.id.iv_normal)
    private val iv_task_right: ImageView get() = findViewById(R.id.iv_task_right)
    private val iv_task_right2: ImageView get() = findViewById(R.id.iv_task_right2)
    private val iv_urgent: ImageView get() = findViewById(R.id.iv_urgent)
    private val iv_very: ImageView get() = findViewById(R.id.iv_very)
    private val label_gridList: GridView get() = findViewById(R.id.label_gridList)
    private val layout_add_task: View get() = findViewById(R.id.layout_add_task)
    private val layout_mine_task: ImageView get() = findViewById(R.id.layout_mine_task)
    private val recycler_task: RecyclerView get() = findViewById(R.id.recycler_task)
    private val rl_nomal: RelativeLayout get() = findViewById(R.id.rl_nomal)
    private val rl_urgent: RelativeLayout get() = findViewById(R.id.rl_urgent)
    private val rl_very: RelativeLayout get() = findViewById(R.id.rl_very)
    private val sortRev: RecyclerView get() = findViewById(R.id.sortRev)
    private val tAK: View get() = findViewById(R.id.tAK)
    private val taskAllTask: View get() = findViewById(R.id.taskAllTask)
    private val taskBoardLayout: View get() = findViewById(R.id.taskBoardLayout)
    private val taskBoardSelectLayout: View get() = findViewById(R.id.taskBoardSelectLayout)
    private val taskGiveOtherTask: View get() = findViewById(R.id.taskGiveOtherTask)
    private val taskListCv: View get() = findViewById(R.id.taskListCv)
    private val taskListLv: View get() = findViewById(R.id.taskListLv)
    private val taskListRv: RecyclerView get() = findViewById(R.id.taskListRv)
    private val taskNoticeRedDot: View get() = findViewById(R.id.taskNoticeRedDot)
    private val taskSortSmall: View get() = findViewById(R.id.taskSortSmall)
    private val taskTimeOutTask: View get() = findViewById(R.id.taskTimeOutTask)
    private val taskWaitStartNumLayout: ConstraintLayout get() = findViewById(R.id.taskWaitStartNumLayout)
    private val taskWaitStartTask: View get() = findViewById(R.id.taskWaitStartTask)
    private val task_list_lv_top_rv: RecyclerView get() = findViewById(R.id.task_list_lv_top_rv)
    private val task_title: TextView get() = findViewById(R.id.task_title)
    private val time_task: TextView get() = findViewById(R.id.time_task)
    private val tool_task: Toolbar get() = findViewById(R.id.tool_task)
    private val tv_task_label: TextView get() = findViewById(R.id.tv_task_label)


    override fun getContentViewResId(): Int = R.layout.activity_task

    /**
     * Filled only from a non-blank "projectId" extra. While it stays empty, getData sends no
     * requests.
     */
    private var projectId = ""
    @JvmField
    @Autowired
    var projectName = ""
    /**
     * Publicly readable but only set from the intent. It is compared with event data in eventDeal
     * and passed on to the detail and create screens.
     */
    var companyId = ""
        private set
    /**
     * Toggled by the mine button. search sends relate 1 while it is true and relate 0 otherwise.
     */
    private var isWithMe = false
    /**
     * End time returned by SelectTaskEndTimeActivity. An empty value means search adds no "time"
     * key.
     */
    private var time = ""
    /**
     * Status of the selected board tab. Tabs 1 to 3 use their own index as the status, and the
     * free-claim tab at index 0 uses 4. The default of 1 matches the tab that is created
     * preselected.
     */
    private var status = 1
    /**
     * Set when the drawer is confirmed and cleared by cancel. While it is true, judgeEmpty does
     * not force the add button visible.
     */
    private var isSearch = false
    /**
     * Latest list-mode result from taskBoardListSuccessData, rendered by
     * dealTaskBoardListSuccessData.
     */
    private var singleTaskList: List<TaskBoardBean> = arrayListOf()
    private var sortList: ArrayList<TaskSortBean> = arrayListOf()

    /**
     * Empty view for board mode, looked up inside taskListLv in initEmptyLayout.
     */
    private var pageEmptyLayout: PageEmptyView? = null
    /**
     * Empty view for list modes, looked up inside taskListCv. It must be assigned before any
     * list-mode result arrives.
     */
    private lateinit var emptyTaskListLayout: View

    /**
     * Replaced by each non-empty label response. cancel clears the isSelected flag on every entry.
     */
    private var labelList: ArrayList<TaskLabelCreateBean> = ArrayList()
    /**
     * Label selection taken from labelAdapter on drawer confirm and sent as "tagsId".
     */
    private var selectedTag = ""

    private lateinit var viewModel: TaskViewModel

    /**
     * Created lazily on the first showPop, reused afterwards, and dismissed in onDestroy.
     */
    private var pop: PopupWindow? = null

    /**
     * sortType sent as "sort" to the list endpoint. The default of 2 is the second entry of
     * sortList.
     */
    private var sort = 2

    private lateinit var adapter: TaskBoardListAdapter

    /**
     * Only overwritten by non-zero proCount values, so a zero response keeps the previous count.
     * It is handed to the project settings screen.
     */
    private var projectJoinerNum = 0

    private lateinit var labelAdapter: TaskLabelListAdapter
    /**
     * True when the permission response has isClaim == 1. With it, the add button stays visible on
     * the free-claim tab.
     */
    private var isCreateFreeClaimPermissionBoolean = false
    /**
     * True when quantizationParameter == 1. It is pushed into both task adapters through
     * setIsReward.
     */
    private var isQuantizationParameterBoolean = false
    private lateinit var boardAdapter: TaskAdapter

    private lateinit var sortAdapter: UnCompleteTaskSortListAdapter

    /**
     * Used only by noInProjectDeal to finish the screen after a delay. onDestroy clears its
     * pending work.
     */
    private val handler = MyStaticHandler(WeakReference(this))

    /**
     * 0 is the board, and 1 to 5 are the list modes picked in the switch menu. Values 1 to 5 are
     * also sent as "type" to the list endpoint.
     */
    private var taskBoardType = 0

    /**
     * Read from the intent with default 0. Values 0 and 1 show the add button on the free-claim
     * tab even without isCreateFreeClaimPermissionBoolean.
     */
    private var proIdentity = 0

    private lateinit var topAdapter: TaskHomeTopListAdapter
    /**
     * Index of the highlighted top tab. It starts at 1 because the second tab is created with
     * isSelected true.
     */
    private var oldTopTabPosition = 1
    /**
     * Notice text passed to the settings screen. noticeId is the last notice id seen, persisted
     * under "notice-" plus projectId.
     */
    private var noticeContent = ""
    private var noticeId = ""



    /**
     * Copies the title, project and company extras only when they are non-blank, so existing
     * values survive missing extras. proIdentity falls back to 0. The status bar is then set up
     * with dark font over the toolbar.
     */
    override fun initImmersion() {
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("title"))) {
                projectName = it.getStringExtra("title") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("projectId"))) {
                projectId = it.getStringExtra("projectId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))) {
                companyId = it.getStringExtra("companyId") ?: ""
            }
            proIdentity = it.getIntExtra("proIdentity",0)
        }
        val bar = ImmersionBar.with(this)
        bar.titleBar(R.id.tool_task).init()
        bar.statusBarDarkFont(true, 0.2f).init()
    }

    /**
     * Falls back to a fixed title when projectName is blank. It gives each RecyclerView its layout
     * manager; the board's top tab row is the only horizontal one.
     */
    override fun initView() {
        tool_task.setNavigationIcon(R.drawable.back_grey)
        tool_task.setNavigationOnClickListener {
            finish()
        }
        if (StringUtils.isNotBlankAndEmpty(projectName)){
            task_title.text = projectName
        }else{
            task_title.text = "任务"
        }
        iv_task_right2.setImageDrawable(CommonUtils.getDrawable(mContext!!, R.drawable.icon_task))
        iv_task_right.setImageDrawable(CommonUtils.getDrawable(mContext!!, R.drawable.icon_task_search))
        recycler_task.layoutManager = LinearLayoutManager(mContext!!)
        task_list_lv_top_rv.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.HORIZONTAL, false)
        taskListRv.layoutManager = LinearLayoutManager(mContext!!)
        sortRev.layoutManager = LinearLayoutManager(mContext!!)
        // The guard keeps a second initView call from stacking another 12dp top gap on every board
        // item.
        if (recycler_task.itemDecorationCount == 0) {
            recycler_task.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(0, DeviceUtil.dip2px(mContext, 12f), 0, 0)
                }
            })
        }
        initEmptyLayout()
    }

    /**
     * Both empty views use the same id, so each lookup is scoped to its own container to get the
     * board one and the list one separately.
     */
    private fun initEmptyLayout() {
        pageEmptyLayout = taskListLv.findViewById<PageEmptyView>(R.id.layout_empty_layout)
        emptyTaskListLayout = taskListCv.findViewById<View>(R.id.layout_empty_layout)
    }

    /**
     * noticeId is loaded before any notice response can be compared with it. Adapters exist before
     * subscribeUi, because the observers call setSourceList and setIsReward on them. The view
     * model is created before subscribeUi and getData use it.
     */
    override fun initLogic() {
        noticeId = MMKVUtil.getString("notice-$projectId","")
        initClickListener()
        initAdapter()
        taskBoardStatusShow()
        viewModel = getModel(TaskViewModel::class.java)
        subscribeUi()
        getData()
    }

    /**
     * Builds the label, list-mode, board, sort and top-tab adapters, and the click listeners that
     * navigate or re-render from them.
     */
    private fun initAdapter() {
        labelAdapter = TaskLabelListAdapter(mContext!!, labelList)
        label_gridList.adapter = labelAdapter
        // Items clicked in list mode open TaskDetailActivity with their id and this screen's
        // companyId.
        adapter = TaskBoardListAdapter(mContext!!, singleTaskList as ArrayList<TaskBoardBean>)
        adapter.setListener(object : TaskBoardListAdapter.TaskItemClickListener {
            override fun onItemClick(id: String) {
                val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                intent.putExtra("taskId", id)
                intent.putExtra("companyId", companyId)
                startActivity(intent)
            }

        })
        taskListRv.adapter = adapter
        boardAdapter = TaskAdapter(mContext!!, arrayListOf())
        recycler_task.adapter = boardAdapter
        // The display order differs from the sortType values (1, 2, 0, 3), so selection always
        // goes by sortType and never by position.
        sortList = arrayListOf(
            TaskSortBean("更新时间升序", 1),
            TaskSortBean("更新时间降序", 2),
            TaskSortBean("优先级从高到低", 0),
            TaskSortBean("截止时间最近", 3))
        sortAdapter = UnCompleteTaskSortListAdapter(mContext!!, sortList)
        sortAdapter.setListener(object : UnCompleteTaskSortListAdapter.TaskSortItemClickListener{
            // The callback receives a sortType value. It closes the overlay, stores the value and
            // refetches the list with it.
            override fun onItemClick(i: Int) {
                taskBoardSelectLayout.visibility = View.GONE
                sortRev.visibility = View.GONE
                sort = i
                getSingleTaskListData()
            }

        })
        sortRev.adapter = sortAdapter

        // Tab order is free-claim, not started (preselected), in progress and finished. This order
        // is what maps index 0 to status 4.
        val topList = arrayListOf<TaskHomeTopBean>()
        topList.add(TaskHomeTopBean("自由认领"))
        topList.add(TaskHomeTopBean("未开始", true))
        topList.add(TaskHomeTopBean("进行中"))
        topList.add(TaskHomeTopBean("已完成"))

        topAdapter = TaskHomeTopListAdapter(mContext!!, topList)
        topAdapter.setListener(object : TaskHomeTopListAdapter.OnItemClickListener{
            // Moves the highlight, for example from tab 1 to tab 3 giving status 3, and renders
            // the LiveData value already cached for that status. No request is sent, so a tab with
            // no loaded data shows the empty view.
            override fun onClick(i: Int) {
                topAdapter.mData[oldTopTabPosition].isSelected = false
                topAdapter.notifyItemChanged(oldTopTabPosition)
                oldTopTabPosition = i
                topAdapter.mData[oldTopTabPosition].isSelected = true
                topAdapter.notifyItemChanged(oldTopTabPosition)
                status = if (oldTopTabPosition == 0) 4 else oldTopTabPosition
                when(status){
                    1 -> dealSuccessData(viewModel.undoList.value)
                    2 -> dealSuccessData(viewModel.ingList.value)
                    3 -> dealSuccessData(viewModel.finishList.value)
                    4 -> dealSuccessData(viewModel.freeClaimList.value)
                }

            }
        })
        task_list_lv_top_rv.adapter = topAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(event: EventBusEvent<String>) {
        when (event.code) {
            "dissolved_org", "event_leave_org" -> {
                if (BaseApplication.getCurrentActivity() == TaskActivity::class.java.name) {
                    if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(companyId) && event.data == companyId) {
                        val tipText = if (event.code == "dissolved_org") "该团队已解散" else "您已被请离该团队"
                        MyDialog(mContext!!, 0, 0,
                            tipText, true,
                            false, 0).apply {
                            setBtnLeftText("好的")
                            setCanceledOnTouchOutside(false)
                            setCancelable(false)
                            setBtnLeftListener(object : MyDialog.BtnLeftListener {
                                override fun clickLeftBtn() {
                                    finish()
                                }

                            })
                        }.show()

                    }
                }
            }
            "delete_project" -> {
                // Unlike the org case, this does not check whether this activity is current.
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(projectId) && event.data == projectId) {
                    MyDialog(mContext!!, 280, 140,
                        "该项目已被删除，无法查看", true,
                        false, 0).apply {
                        setBtnLeftText("好的")
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                finish()
                            }

                        })
                    }.show()

                }
            }
            "Removed_from_project" -> {
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(projectId) && event.data == projectId) {
                    MyDialog(mContext!!, 280, 140,
                        "您已不在该项目内", true,
                        false, 0).apply {
                        setBtnLeftText("好的")
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                finish()
                            }
                        })
                    }.show()
                }
            }
        }
    }

    /**
     * Every control uses the activity as its listener, and onNoDoubleClick dispatches by view id.
     * The mine button is also reset to its unselected icon here.
     */
    private fun initClickListener() {
        iv_task_right.setOnClickListener(this)
        iv_task_right2.setOnClickListener(this)
        findViewById<ImageView>(R.id.layout_mine_task).setImageDrawable(CommonUtils.getDrawable(mContext!!, R.drawable.icon_task_top_mine))
        findViewById<ImageView>(R.id.layout_mine_task).setOnClickListener(this)
        confirm_drawer_task.setOnClickListener(this)
        back_drawer_task.setOnClickListener(this)
        changeTaskBoard.setOnClickListener(this)
        taskBoardLayout.setOnClickListener(this)
        taskAllTask.setOnClickListener(this)
        taskGiveOtherTask.setOnClickListener(this)
        taskWaitStartTask.setOnClickListener(this)
        taskTimeOutTask.setOnClickListener(this)
        freeClaimTask.setOnClickListener(this)
        taskSortSmall.setOnClickListener(this)
        time_task.setOnClickListener(this)
        taskBoardSelectLayout.setOnClickListener(this)
        rl_nomal.setOnClickListener(this)
        rl_urgent.setOnClickListener(this)
        rl_very.setOnClickListener(this)
        layout_mine_task.setOnClickListener(this)
        layout_add_task.setOnClickListener(this)
    }

    /**
     * Loads the unfiltered board (relate 0), the labels, the notice and the free-claim permission,
     * which are four view-model calls. The loading dialog is closed by the list observers or once
     * requestCount reaches 4.
     */
    private fun getData() {
        if (!projectId.isNullOrBlank()){
            val map = hashMapOf<String, Any>()
            map["projectId"] = projectId
            map["relate"] = 0
            getLoadingDialog("正在加载", true)
            viewModel.getTask(map = map, transformer = bindToLifecycle())
            viewModel.taskLabelList(transformer = bindToLifecycle(), token = getAccessToken()!!, projectId = projectId)
            getProjectNotice()
            viewModel.dealIsHaveFreeClaimPermission(transformer = bindToLifecycle(), token = getAccessToken()!!, projectId = projectId)
        }
    }

    /**
     * showDialog is true only for the notice-refresh event, which shows a non-cancellable-style
     * dialog with empty text.
     */
    private fun getProjectNotice(showDialog:Boolean = false) {
        val tempProjectId = projectId ?: return
        if (showDialog) {
            getLoadingDialog("", false)
        }
        viewModel.getProjectNotice(transformer = bindToLifecycle(), token = getAccessToken()!!, projectId = tempProjectId)
    }

    /**
     * Registers every LiveData observer. Each one is bound to this activity's lifecycle and
     * updates the views and state fields above.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeUi() {
        // Any value other than 0, including null, shows a toast and closes the screen.
        viewModel.projectStatus.observe(this) { projectStatus ->
            if (null == projectStatus || 0 != projectStatus) {
                ToastUtil.showCustomToast(null, mContext!!, true, "此任务所属已被删除，无法查看")
                this@TaskActivity.finish()
            }
        }
        // Marks the count entry for the current tab before handing the list to topAdapter. For
        // example, status 2 marks index 2, while status 4 marks index 0, the free-claim tab.
        viewModel.taskCountList.observe(this) { taskCountList ->
            dismissDialog()
            if (status != 4){
                taskCountList[status].isSelected = true
            }else{
                taskCountList[0].isSelected = true
            }
            topAdapter.setSourceList(taskCountList)
        }

        // Hides the board list and shows the empty view. If the message equals the not-in-project
        // text, the screen finishes one second later.
        viewModel.taskCountError.observe(this) { it ->
            if (StringUtils.isNotBlankAndEmpty(it)) {
                ToastUtil.show(mContext!!, it)
            }
            recycler_task.visibility = View.GONE
            pageEmptyLayout!!.show()
            noInProjectDeal(it)
        }

        // Each of the four status lists renders only when it matches the current tab. The others
        // stay cached for the tab click handler.
        viewModel.freeClaimList.observe(this) { data ->
            dismissDialog()
            if (status == 4){
                dealSuccessData(data)
            }
        }

        viewModel.undoList.observe(this) { data ->
            dismissDialog()
            if (status == 1){
                dealSuccessData(data)
            }
        }

        viewModel.ingList.observe(this) { data ->
            dismissDialog()
            if (status == 2){
                dealSuccessData(data)
            }
        }

        viewModel.finishList.observe(this) { data ->
            dismissDialog()
            if (status == 3){
                dealSuccessData(data)
            }
        }

        viewModel.proCount.observe(this) { proCount ->
            if (0 != proCount) {
                projectJoinerNum = proCount
            }
        }

        // A non-zero count shows both badges with the number. Zero hides both badges.
        viewModel.unCompleteCount.observe(this) { unCompleteCount ->
            if (0 != unCompleteCount) {
                findViewById<View>(R.id.taskBoardNum).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.taskWaitStartNumLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.taskWaitStartNumText).text = unCompleteCount.toString()
            } else {
                findViewById<View>(R.id.taskBoardNum).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.taskWaitStartNumLayout).visibility = View.GONE
            }
        }

        // An empty response hides the label grid and its title, but the previous labelList is
        // kept.
        viewModel.taskLabelListSuccessData.observe(this) { labelList ->
            if (labelList.isNotEmpty()) {
                label_gridList.visibility = View.VISIBLE
                tv_task_label.visibility = View.VISIBLE
                this@TaskActivity.labelList = labelList as ArrayList<TaskLabelCreateBean>
                labelAdapter.setSourceList(this@TaskActivity.labelList)
            } else {
                label_gridList.visibility = View.GONE
                tv_task_label.visibility = View.GONE
            }
        }

        viewModel.taskLabelListError.observe(this) { errorMsg ->
            ToastUtil.show(mContext!!, errorMsg!!)
        }

        // For a new notice id that differs from the stored one, a popup shows for 1500 ms and the
        // red dot appears. With no notice id, the stored id is cleared. Otherwise the dot depends
        // on the read flag that iv_task_right2 saves under the notice id. The current id is
        // persisted on every response.
        viewModel.getProjectNoticeSuccess.observe(this) {
            noticeContent = it.notice
            if (StringUtils.isNotBlankAndEmpty(it.noticeId) && it.noticeId != noticeId) {
                showPop()
                taskNoticeRedDot.postDelayed({
                    pop?.dismiss()
                }, 1500)
                taskNoticeRedDot.visibility = View.VISIBLE
                noticeId = it.noticeId
            } else if (StringUtils.isEmpty(it.noticeId)) {
                noticeId = ""
                taskNoticeRedDot.visibility = View.GONE
            } else if (MMKVUtil.getBoolean(it.noticeId, false)) {
                taskNoticeRedDot.visibility = View.GONE
            } else {
                taskNoticeRedDot.visibility = View.VISIBLE
            }
            MMKVUtil.saveString("notice-$projectId", noticeId)
        }

        viewModel.getProjectNoticeError.observe(this) {
            ToastUtil.show(mContext!!, it)
        }

        // Only the reward flag is pushed into the adapters. The claim flag is read later by
        // dealSuccessData, cancel, judgeEmpty and the create screen.
        viewModel.dealIsHaveFreeClaimPermissionSuccess.observe(this) { result ->
            isCreateFreeClaimPermissionBoolean = result.isClaim == 1
            isQuantizationParameterBoolean = result.quantizationParameter == 1
            adapter.setIsReward(isQuantizationParameterBoolean)
            boardAdapter.setIsReward(isQuantizationParameterBoolean)
        }

        viewModel.dealIsHaveFreeClaimPermissionError.observe(this) { error ->
            ToastUtil.show(mContext!!, error)
        }

        // Stores the list-mode result and re-renders the count text and the empty state.
        viewModel.taskBoardListSuccessData.observe(this) { result ->
            dismissDialog()
            singleTaskList = result
            dealTaskBoardListSuccessData()
        }

        viewModel.taskBoardListError.observe(this) { error ->
            dismissDialog()
            ToastUtil.show(mContext!!, error!!)
        }
        // Closes the loading dialog once the count reaches four, matching the four calls made by
        // getData.
        viewModel.requestCount.observe(this) { count ->
            if (count >= 4) {
                dismissDialog()
            }
        }
    }

    /**
     * Anchors the notice popup below the settings icon on its END side, shifted 74dp back and 5dp
     * down.
     */
    @SuppressLint("InflateParams")
    private fun showPop() {
        if (pop == null){
            val view = LayoutInflater.from(this).inflate(R.layout.layout_pop_project_notice_new, null)
            pop = PopUtil.buildPopWrap(view)
        }
        PopUtil.showAtDown(pop!!, iv_task_right2, -ScreenUtils.dip2px(mContext!!, 74f), ScreenUtils.dip2px(mContext!!, 5f), Gravity.END)
    }

    /**
     * Matches one exact server message. Message 0 reaches MyStaticHandler, which finishes the
     * activity after 1000 ms.
     */
    private fun noInProjectDeal(errorText: String) {
        if (errorText == "您已不在此项目中，无法查看") {
            handler.postDelayed({
                handler.sendEmptyMessage(0)
            }, 1000)
        }
    }

    /**
     * Re-fetches the notice with a dialog whenever another screen reports a notice change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProjectNotice(event: EventBusEvent<String>) {
        if (event.code == "Event_refresh_project_notice") {
            getProjectNotice(true)
        }
    }

    /**
     * Reloads the labels when a label list refresh is broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTableList(event: EventBusEvent<TaskLabelCreateBean>) {
        if (event.code == "refresh_task_label_list"){
            projectId ?: return
            getLoadingDialog("正在加载", true)
            viewModel.taskLabelList(transformer = bindToLifecycle(), token = getAccessToken()!!, projectId = projectId)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealTaskBoardListSuccessData() {
        val isHaveDataTaskBoardList = singleTaskList.isNotEmpty()
        if (isHaveDataTaskBoardList) {
            findViewById<TextView>(R.id.taskAllNum).text = "共有" + singleTaskList.size + "个任务"
            findViewById<ConstraintLayout>(R.id.haveDataTaskList).visibility = View.VISIBLE
            emptyTaskListLayout.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.taskAllNum).text = "暂无任务"
            findViewById<ConstraintLayout>(R.id.haveDataTaskList).visibility = View.GONE
            emptyTaskListLayout.visibility = View.VISIBLE
        }
        adapter.setSourceList(singleTaskList)
    }

    /**
     * The click listener is attached only for non-empty data. It reads boardAdapter.mData at click
     * time, so it always opens the task currently at that position.
     */
    private fun dealSuccessData(data : ArrayList<MulTaskBean>?) {
        judgeEmpty(data)
        boardAdapter.setSourceList(data)
        if(!data.isNullOrEmpty()){
            boardAdapter.setListener(object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                    intent.putExtra("taskId", boardAdapter.mData[position].taskId)
                    intent.putExtra("companyId", companyId)
                    startActivity(intent)
                }
            })
        }

        // On the free-claim tab, the add button requires claim permission or proIdentity 0 or 1.
        // Every other tab always shows it.
        if (status == 4) {
            if (isCreateFreeClaimPermissionBoolean || proIdentity == 0 || proIdentity == 1) {
                layout_add_task.visibility = View.VISIBLE
            } else {
                layout_add_task.visibility = View.GONE
            }
        } else {
            layout_add_task.visibility = View.VISIBLE
        }
    }

    /**
     * 任务变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTaskList(event: EventBusEvent<Int>) {
        // Re-runs search, so a changed task is reloaded with whatever filters are currently set.
        when (event.code) {
            "refresh_taskList" -> {
                search()
            }
        }
    }


    @SuppressLint("RtlHardcoded")
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.iv_task_right -> {
                drawer_task.openDrawer(Gravity.RIGHT)
            }
            // Closing the drawer through its back button also clears all filters and reloads, not
            // just hides the drawer.
            R.id.back_drawer_task -> {
                cancel()
                drawer_task.closeDrawer(Gravity.RIGHT)
            }
            // Takes the label selection from the adapter only now, so label taps inside the drawer
            // have no effect until confirm.
            R.id.confirm_drawer_task -> {
                selectedTag = labelAdapter.getSelectedLabel()
                isSearch = true
                drawer_task.closeDrawer(Gravity.RIGHT)
                search()
            }
            // Toggles the filter, swaps the icon and searches immediately, without waiting for the
            // drawer.
            R.id.layout_mine_task -> { //与我相关
                isWithMe = !isWithMe
                if (isWithMe) {
                    findViewById<ImageView>(R.id.layout_mine_task).setImageDrawable(CommonUtils.getDrawable(mContext!!,
                        R.drawable.icon_task_top_mine_selected))
                } else {
                    findViewById<ImageView>(R.id.layout_mine_task).setImageDrawable(CommonUtils.getDrawable(mContext!!,
                        R.drawable.icon_task_top_mine))
                }
                search()
            }
            // Marks the current notice as read in MMKV before opening settings, so later notice
            // responses with the same id keep the dot hidden. Result 1001 triggers a full reload.
            R.id.iv_task_right2 -> {
                val intent = Intent(mContext!!, ProjectHomeSetActivity::class.java)
                intent.putExtra("projectName",projectName)
                intent.putExtra("projectId",projectId)
                intent.putExtra("companyId", companyId)
                intent.putExtra("projectJoinerNum", projectJoinerNum)
                intent.putExtra("noticeContent", noticeContent)
                intent.putExtra("proIdentity",proIdentity)
                taskNoticeRedDot.visibility = View.GONE
                MMKVUtil.saveBoolean(noticeId, true)
                startActivityForResult(intent, 1001)
            }
            // Passes the current tab status and both permission flags, so the create screen starts
            // from the tab in use.
            R.id.layout_add_task -> {
                projectId ?: return
                val intent = Intent(mContext!!, CreateTaskActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("taskDetail", TaskJumpBean().apply {
                    status = this@TaskActivity.status
                    projectId = this@TaskActivity.projectId
                    taskCurrentCompanyId = this@TaskActivity.companyId
                    freeClaimBoolean = isCreateFreeClaimPermissionBoolean
                    quantizationParameterBoolean = isQuantizationParameterBoolean
                })
                intent.putExtras(bundle)
                startActivity(intent)
            }
            // Request code 38 comes back to onActivityResult carrying the chosen end time.
            R.id.time_task -> {
                startActivityForResult(Intent(mContext!!, SelectTaskEndTimeActivity::class.java), 38)
            }
            // The same overlay hosts both the mode menu (tAK) and the sort list, so each opener
            // shows one and hides the other.
            R.id.changeTaskBoard -> {
                taskBoardSelectLayout.visibility = View.VISIBLE
                tAK.visibility = View.VISIBLE
                sortRev.visibility = View.GONE
            }
            // Returning to board mode sends no request and shows whatever the board lists last
            // held.
            R.id.taskBoardLayout -> {
                taskBoardType = 0
                findViewById<TextView>(R.id.changeTaskBoardText).text = "任务看板"
                taskListCv.visibility = View.GONE
                taskBoardSelectLayout.visibility = View.GONE
                taskListLv.visibility = View.VISIBLE
                taskBoardStatusShow()

            }
            R.id.taskAllTask -> {
                taskBoardType = 1
                findViewById<TextView>(R.id.changeTaskBoardText).text = "全部任务"
                taskListCv.visibility = View.VISIBLE
                taskBoardSelectLayout.visibility = View.GONE
                taskListLv.visibility = View.GONE
                taskBoardStatusShow()
                getSingleTaskListData()
            }
            R.id.taskGiveOtherTask -> {
                taskBoardType = 2
                findViewById<TextView>(R.id.changeTaskBoardText).text = "指派给其他人"
                taskListCv.visibility = View.VISIBLE
                taskBoardSelectLayout.visibility = View.GONE
                taskListLv.visibility = View.GONE
                taskBoardStatusShow()
                getSingleTaskListData()
            }
            // Unlike the other modes, this one also forces the pending-count badge layout visible.
            R.id.taskWaitStartTask -> {
                taskBoardType = 3
                findViewById<TextView>(R.id.changeTaskBoardText).text = "待我执行"
                taskListCv.visibility = View.VISIBLE
                taskWaitStartNumLayout.visibility = View.VISIBLE
                taskBoardSelectLayout.visibility = View.GONE
                taskListLv.visibility = View.GONE
                taskBoardStatusShow()
                getSingleTaskListData()
            }
            R.id.taskTimeOutTask -> {
                taskBoardType = 4
                findViewById<TextView>(R.id.changeTaskBoardText).text = "已超时"
                taskListCv.visibility = View.VISIBLE
                taskBoardSelectLayout.visibility = View.GONE
                taskListLv.visibility = View.GONE
                taskBoardStatusShow()
                getSingleTaskListData()
            }
            R.id.freeClaimTask -> {
                taskBoardType = 5
                findViewById<TextView>(R.id.changeTaskBoardText).text = "自由认领任务"
                taskListCv.visibility = View.VISIBLE
                taskBoardSelectLayout.visibility = View.GONE
                taskListLv.visibility = View.GONE
                taskBoardStatusShow()
                getSingleTaskListData()
            }
            R.id.taskSortSmall -> {
                selectTaskListSortMethod()
            }
            // The three priority toggles only flip local flags and styling. The level filter is
            // built by search.
            R.id.rl_nomal -> { //常规任务
                if (!normalSelected) {
                    normalSelected = true
                    findViewById<RelativeLayout>(R.id.rl_nomal).background =
                        CommonUtils.getDrawable(mContext!!, R.drawable.shape_sel_task)
                    findViewById<TextView>(R.id.tv_normal).setTextColor(CommonUtils.getColor(mContext!!, R.color.main_blue))
                    iv_normal.visibility = View.VISIBLE
                } else {
                    normalSelected = false
                    findViewById<RelativeLayout>(R.id.rl_nomal).background =
                        CommonUtils.getDrawable(mContext!!, R.drawable.shape_nonsel_task)
                    findViewById<TextView>(R.id.tv_normal).setTextColor(CommonUtils.getColor(mContext!!, R.color.text_585858))
                    iv_normal.visibility = View.GONE
                }
            }
            R.id.rl_urgent -> { //紧急任务
                if (!urgentSelected) {
                    urgentSelected = true
                    findViewById<RelativeLayout>(R.id.rl_urgent).background =
                        CommonUtils.getDrawable(mContext!!, R.drawable.shape_sel_task)
                    findViewById<TextView>(R.id.tv_urgent).setTextColor(CommonUtils.getColor(mContext!!, R.color.main_blue))
                    iv_urgent.visibility = View.VISIBLE
                } else {
                    urgentSelected = false
                    findViewById<RelativeLayout>(R.id.rl_urgent).background =
                        CommonUtils.getDrawable(mContext!!, R.drawable.shape_nonsel_task)
                    findViewById<TextView>(R.id.tv_urgent).setTextColor(CommonUtils.getColor(mContext!!, R.color.text_585858))
                    iv_urgent.visibility = View.GONE
                }
            }
            R.id.rl_very -> { //非常紧急任务
                if (!veryUrgentSelected) {
                    veryUrgentSelected = true
                    findViewById<RelativeLayout>(R.id.rl_very).background =
                        CommonUtils.getDrawable(mContext!!, R.drawable.shape_sel_task)
                    findViewById<TextView>(R.id.tv_very).setTextColor(CommonUtils.getColor(mContext!!, R.color.main_blue))
                    iv_very.visibility = View.VISIBLE
                } else {
                    veryUrgentSelected = false
                    findViewById<RelativeLayout>(R.id.rl_very).background =
                        CommonUtils.getDrawable(mContext!!, R.drawable.shape_nonsel_task)
                    findViewById<TextView>(R.id.tv_very).setTextColor(CommonUtils.getColor(mContext!!, R.color.text_585858))
                    iv_very.visibility = View.GONE
                }
            }
            // Tapping the overlay outside its menu closes it.
            R.id.taskBoardSelectLayout -> {
                taskBoardSelectLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the overlay on the sort list and marks the entry whose sortType equals the current
     * sort.
     */
    private fun selectTaskListSortMethod(){
        taskBoardSelectLayout.visibility = View.VISIBLE
        tAK.visibility = View.GONE
        sortRev.visibility = View.VISIBLE

        for (item in sortList) {
            if (item.sortType == sort) {
                item.isSelected = true
            }
        }
        sortAdapter.setSourceList(sortList)
    }

    /**
     * Priority flags read by search to build the "level" value. They are reset by cancel.
     */
    private var normalSelected = false
    private var urgentSelected = false
    private var veryUrgentSelected = false

    /**
     * Fetches the list mode with projectId, sort, type and relate 0 only. Drawer filters are not
     * included, unlike search.
     */
    private fun getSingleTaskListData(){
        val map = hashMapOf<String, Any>()
        map["projectId"] = projectId ?: ""
        map["sort"] = sort
        map["type"] = taskBoardType
        map["relate"] = 0
        getLoadingDialog("正在加载", true)
        viewModel.getSingleTaskListData(token = getAccessToken()!!, map = map, transformer = bindToLifecycle())
    }

    /**
     * Clears the selected state of all six menu icon and text pairs, then selects the pair for
     * taskBoardType.
     */
    private fun taskBoardStatusShow(){
        findViewById<ImageView>(R.id.taskBoardIv).isSelected = false
        findViewById<TextView>(R.id.taskBoardTv).isSelected = false
        findViewById<ImageView>(R.id.taskAllTaskIv).isSelected = false
        findViewById<TextView>(R.id.taskAllTaskTv).isSelected = false
        findViewById<ImageView>(R.id.taskGiveOtherIv).isSelected = false
        findViewById<TextView>(R.id.taskGiveOtherTv).isSelected = false
        findViewById<ImageView>(R.id.taskWaitStartIv).isSelected = false
        findViewById<TextView>(R.id.taskWaitStartTv).isSelected = false
        findViewById<ImageView>(R.id.taskTimeOutIv).isSelected = false
        findViewById<TextView>(R.id.taskTimeOutTv).isSelected = false
        findViewById<ImageView>(R.id.freeClaimIv).isSelected = false
        findViewById<TextView>(R.id.freeClaimTv).isSelected = false
        when (taskBoardType) {
            0 -> {
                findViewById<ImageView>(R.id.taskBoardIv).isSelected = true
                findViewById<TextView>(R.id.taskBoardTv).isSelected = true
            }
            1 -> {
                findViewById<ImageView>(R.id.taskAllTaskIv).isSelected = true
                findViewById<TextView>(R.id.taskAllTaskTv).isSelected = true
            }
            2 -> {
                findViewById<ImageView>(R.id.taskGiveOtherIv).isSelected = true
                findViewById<TextView>(R.id.taskGiveOtherTv).isSelected = true
            }
            3 -> {
                findViewById<ImageView>(R.id.taskWaitStartIv).isSelected = true
                findViewById<TextView>(R.id.taskWaitStartTv).isSelected = true
            }
            4 -> {
                findViewById<ImageView>(R.id.taskTimeOutIv).isSelected = true
                findViewById<TextView>(R.id.taskTimeOutTv).isSelected = true
            }
            5 -> {
                findViewById<ImageView>(R.id.freeClaimIv).isSelected = true
                findViewById<TextView>(R.id.freeClaimTv).isSelected = true
            }
        }
    }

    /**
     * Restores every drawer filter to its default and applies the same add-button rule as
     * dealSuccessData. It then reloads the board and, outside board mode, the current list.
     */
    private fun cancel() {
        findViewById<RelativeLayout>(R.id.rl_nomal).background =
            CommonUtils.getDrawable(mContext!!, R.drawable.shape_nonsel_task)
        findViewById<TextView>(R.id.tv_normal).setTextColor(CommonUtils.getColor(mContext!!, R.color.text_585858))
        findViewById<RelativeLayout>(R.id.rl_urgent).background =
            CommonUtils.getDrawable(mContext!!, R.drawable.shape_nonsel_task)
        findViewById<TextView>(R.id.tv_urgent).setTextColor(CommonUtils.getColor(mContext!!, R.color.text_585858))
        findViewById<RelativeLayout>(R.id.rl_very).background =
            CommonUtils.getDrawable(mContext!!, R.drawable.shape_nonsel_task)
        findViewById<TextView>(R.id.tv_very).setTextColor(CommonUtils.getColor(mContext!!, R.color.text_585858))
        iv_normal.visibility = View.GONE
        iv_urgent.visibility = View.GONE
        iv_very.visibility = View.GONE
        normalSelected = false
        urgentSelected = false
        veryUrgentSelected = false
        time = ""
        time_task.text = ""
        et_search_task.text.clear()
        if (status == 4) {
            if (!isCreateFreeClaimPermissionBoolean &&
                proIdentity != 0 && proIdentity != 1) {
                layout_add_task.visibility = View.GONE
            } else {
                layout_add_task.visibility = View.VISIBLE
            }
        } else {
            layout_add_task.visibility = View.VISIBLE
        }

        isSearch = false
        isWithMe = false
        selectedTag = ""
        if (labelList.isNotEmpty()) {
            for (label in labelList) {
                label.isSelected = false
            }
        }
        findViewById<ImageView>(R.id.layout_mine_task).setImageDrawable(CommonUtils.getDrawable(mContext!!, R.drawable.icon_task_top_mine))
        getData()
        if (taskBoardType != 0) {
            getSingleTaskListData()
        }
    }


    /**
     * Builds the request from the current filters and sends it to the endpoint that matches
     * taskBoardType.
     */
    private fun search() {
        getLoadingDialog("正在加载", true)
        val priority = StringBuffer()
        val map = hashMapOf<String, Any>()
        if (et_search_task.editableText != null && et_search_task.editableText.toString() != "") {
            map["keyword"] = et_search_task.editableText.toString()
        }
        map["projectId"] = projectId ?: ""
        if (time != "") {
            map["time"] = time
        }
        if (isWithMe) {
            //与我相关为1，否则为0
            map["relate"] = 1
        } else {
            map["relate"] = 0
        }
        // Levels are joined with commas in a fixed order. For example, urgent plus very urgent
        // gives "1,2", and none selected gives an empty value.
        if (normalSelected) {
            priority.append("0")
        }
        if (urgentSelected) {
            if (priority.isNotEmpty()) {
                priority.append(",")
            }
            priority.append("1")
        }
        if (veryUrgentSelected) {
            if (priority.isNotEmpty()) {
                priority.append(",")
            }
            priority.append("2")
        }
        map["level"] = priority
        map["tagsId"] = selectedTag
        // Board mode uses getTask. List modes also send sort and type to the list endpoint.
        if (taskBoardType == 0){
            viewModel.getTask(map = map, transformer = bindToLifecycle())
        }else{
            map["sort"] = sort
            map["type"] = taskBoardType
            viewModel.getSingleTaskListData(token = getAccessToken()!!, map = map, transformer = bindToLifecycle())
        }
    }


    @SuppressLint("SetTextI18n")
    private fun judgeEmpty(data : ArrayList<MulTaskBean>?) {
        if (data.isNullOrEmpty()) {
            recycler_task.visibility = View.GONE
            if (status == 4) {
                if (!isCreateFreeClaimPermissionBoolean &&
                    proIdentity != 0 && proIdentity != 1){
                    pageEmptyLayout!!.setContent("暂无任务","您可根据工作安排在此处自行领取任务来完成")
                }else{
                    pageEmptyLayout!!.setContent("暂无任务","您可创建一个无需指派到负责人的任务到此处\n项目内成员可依个人情况自由领取任务")
                }
            }else{
                pageEmptyLayout!!.setContent("暂无任务")
            }
            pageEmptyLayout!!.show()
        } else {
            recycler_task.visibility = View.VISIBLE
            pageEmptyLayout!!.visibility = View.GONE

            // Without permission on the free-claim tab, the add button is hidden. Otherwise it is
            // forced visible only outside a search, and during a search its visibility is left
            // unchanged.
            if (status == 4 && !isCreateFreeClaimPermissionBoolean &&
                proIdentity != 0 && proIdentity != 1) {
                layout_add_task.visibility = View.GONE
            } else if (!isSearch) {
                layout_add_task.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 1001 (settings) reloads everything. 38 stores and shows the chosen end time, falling back to
     * empty when the extra is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001){
                getData()
            }else if (data != null && requestCode == 38) {
                time = data.getStringExtra("taskEndTime") ?: ""
                time_task.text = time
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Removing the handler's callbacks cancels a pending delayed finish. The notice popup is
     * dismissed so it does not outlive the window.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        pop?.dismiss()
    }

    /**
     * Message 0 finishes the activity. Any other code is ignored.
     */
    class MyStaticHandler(ref: WeakReference<TaskActivity>) : Handler() {
        private var activity: TaskActivity? = null

        init {
            activity = ref.get()
        }

        override fun handleMessage(msg: Message) {
            if (activity != null) {
                when (msg.what) {
                    0 -> {
                        activity?.run {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun openArouterReceive(): Boolean  = true

    /**
     * The layout supplies its own toolbar, tool_task, which initView configures.
     */
    override fun showToolBar(): Boolean  = false
}
