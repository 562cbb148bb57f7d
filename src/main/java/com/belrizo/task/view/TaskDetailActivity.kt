/*
 * Shows one task's details, activity log and sub-tasks, and lets the user change the status, edit,
 * delete, restore, claim and post comments with pictures. initLogic registers LiveData observers
 * on TaskDetailViewModel before it requests the detail and the log list. Each detail response goes
 * to dealTaskDetailShow, which stores the bean in updateDetailBean and redraws every section from
 * it. Clicks go through onNoDoubleClick, and child screens report back through request codes in
 * onActivityResult. Posting a comment hashes the picked images, asks cloud storage which ones
 * already exist, checks team capacity, uploads the rest and then calls createTrend.
 */
package com.belrizo.task.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.norrarix.common.adapter.support.GridItemDecoration
import com.norrarix.common.provider.FilePreviewProvider
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.bean.ChildTaskBean
import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.TaskDetailBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.bean.TaskLogListBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskChildDetailShowAdapter
import com.belrizo.task.adapter.TaskCommentPicAdapter
import com.belrizo.task.adapter.TaskJoinerListAdapter
import com.belrizo.task.adapter.TaskLabelFlowAdapter
import com.belrizo.task.adapter.TaskLogListAdapter
import com.belrizo.task.adapter.TaskPicAdapter
import com.belrizo.task.viewmodels.TaskDetailViewModel
import com.willy.ratingbar.ScaleRatingBar
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

@Route(path = "/task/TaskDetailActivity")
class TaskDetailActivity : MyUseBaseActivity() {

    /**
     * Must be assigned before getDataObservable and getTaskDetailData run, because both read it.
     * Every network call on this screen goes through it, and results come back only through its
     * LiveData fields.
     */
    lateinit var viewModel: TaskDetailViewModel

    override fun getContentViewResId(): Int = R.layout.activity_task_detail

    /**
     * "recycle" puts the screen into recycle-bin mode. The value comes from the intent or from a
     * detail whose delStatus is 2, and a detail with delStatus 1 resets it to empty. Many show
     * methods and click branches branch on this value.
     */
    private var type: String = ""
    /**
     * Sent as the payload of every "refresh_taskList" event. It keeps 1 unless the screen opens in
     * recycle mode, in which case dealIntent reads "delType" and falls back to 0.
     */
    private var delType: Int = 1
    /**
     * Starts empty. It is filled from the loaded detail's companyId only while blank, then passed
     * to child screens and to the capacity check.
     */
    private var companyId: String = ""

    @JvmField
    @Autowired
    var taskId: String = ""

    //任务日志
    private lateinit var logAdapter: TaskLogListAdapter
    /**
     * logAdapter holds this same list, so refreshes clear it and add to it in place instead of
     * replacing it.
     */
    private var logList = ArrayList<TaskLogListBean>()

    //子任务
    private lateinit var childTaskAdapter: TaskChildDetailShowAdapter
    /**
     * The child-task click handler indexes this list by the clicked position. childTaskLayoutShow
     * replaces it together with the adapter's source, so both stay aligned.
     */
    private var childTaskList = ArrayList<ChildTaskBean>()

    //任务状态
    private var status = 1
    /**
     * Compared with the payload of "Lost_project_leader_status" events to decide whether this user
     * lost leader rights for this task's project.
     */
    private var projectId: String = ""

    //任务详情信息
    private var taskContent: String = ""
    private var taskEndTime: String = ""
    /**
     * Only dealStatusShow writes this field, and only the value 3. After that, showDetailTopInfo
     * returns early outside recycle mode, so the "permanently deleted" tip is not overwritten.
     */
    private var delStatus: Int = 0  //1：未删除 2：已移入回收站 3：已被彻底删除
    /**
     * Rebuilt on each detail load. It holds every member except the one with identity 3, who goes
     * to managerMember instead.
     */
    private val joinerList = ArrayList<TaskDetailMemberBean>()

    //标签
    private var isAllChildComplete = true
    /**
     * Recreated on every initTaskLabelAdapter call, so the tag layout always shows the current
     * labelList.
     */
    private lateinit var labelAdapter: TaskLabelFlowAdapter
    private var labelList: List<TaskLabelCreateBean> = ArrayList()

    //所属父任务
    private var parentTask: String = ""

    //任务图片
    private lateinit var taskPicListContainer: View
    private lateinit var taskPicListView: RecyclerView
    /**
     * The same instance is handed to taskDetailPicAdapter. Detail loads clear it and refill it in
     * place, and the preview builds its URL list from it.
     */
    private lateinit var taskPicList: ArrayList<UploadFileBean>
    private lateinit var taskDetailPicAdapter: TaskPicAdapter

    //子任务初始化
    private var childTask = false
    /**
     * Set only when this screen was opened as a child task and the detail was refreshed or the
     * status changed. onBackPressed then returns RESULT_OK so the parent screen reloads.
     */
    private var childTaskChange = false

    //从任务中移除.查看是否还是任务成员
    private var flagRemovedFromTask = false

    //发送任务动态
    private lateinit var taskDisLayout: View
    private lateinit var taskDisSendView: View  //任务动态 - 发送评论按钮
    private lateinit var taskDisPicSelectView: View //任务动态 - 选择图片
    private lateinit var taskDisInput: EditText  //任务动态 - 输入框
    /**
     * Every callback from the log adapter records its entry here, whether or not a preview opens.
     * sendTrend replies to that entry's trendsId, or to "0" while this is null.
     */
    private var taskLogBean: TaskLogListBean? = null  //任务动态 - 点中的任务日志
    private lateinit var taskDisPicContainer: View  //任务动态 - 图片界面
    private lateinit var taskDisPicListView: RecyclerView  //任务动态 - 图片界面列表
    private lateinit var taskDisPicList: ArrayList<UploadFileBean>  //任务动态 - 图片界面集合
    private lateinit var taskDisPicAdapter: TaskCommentPicAdapter   //任务动态 - 图片界面 - adapter

    /**
     * Holds the member whose identity is 3. It is only assigned, never cleared, so a reload
     * without such a member keeps the previous one.
     */
    private var managerMember: TaskDetailMemberBean? = null

    //变更项目负责人
    private var flagProjectLeaderChange = false

    //任务详情数据
    private var handler: Handler? = Handler()
    /**
     * The last loaded detail. Edit, create-child, type-change and delete flows serialize or read
     * it. Create-child and edit also change its taskType and taskCurrentCompanyId before sending
     * it on.
     */
    private var updateDetailBean: TaskDetailBean? = null
    /**
     * Holds the background MD5-hashing subscription from getFileSizeAndHash. onDestroy disposes
     * it.
     */
    private var disposable: Disposable? = null
    /**
     * Given an empty list at creation. taskJoinerShow later supplies at most ten members through
     * setSourceList.
     */
    private lateinit var memberAdapter: TaskJoinerListAdapter

    /**
     * Only looks up views and sets layout managers. Adapters and listeners are attached later in
     * initLogic through initAdapter.
     */
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Turns off the joiner grid's own nested scrolling.
            findViewById<RecyclerView>(R.id.rv_task_joiner_list).isNestedScrollingEnabled = false
        }
        taskPicListContainer = findViewById(R.id.task_picture_container)
        taskPicListView = findViewById(R.id.task_pic_list)
        taskDisLayout = findViewById(R.id.task_discuss_layout)
        taskDisSendView = findViewById(R.id.iv_task_dis_send)
        taskDisPicSelectView = findViewById(R.id.iv_task_dis_pic_select)
        taskDisInput = findViewById(R.id.et_task_dis_input)
        taskDisPicContainer = findViewById(R.id.task_dis_pic_container)
        taskDisPicListView = findViewById(R.id.task_dis_pic_list)

        // Draws the header from the current type, parentTask and updateDetailBean.
        // dealTaskDetailShow calls it again once the detail has arrived.
        showDetailTopInfo()
        findViewById<RecyclerView>(R.id.tv_task_log_list).layoutManager = LinearLayoutManager(this)
        // Five columns, which matches the spacing rule in the item decoration added in initLogic.
        findViewById<RecyclerView>(R.id.rv_task_joiner_list).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rv_task_sub_list).layoutManager = LinearLayoutManager(this)
        viewModel = getModel(TaskDetailViewModel::class.java)
    }

    /**
     * Creates every list adapter and its click callbacks. Callbacks read the shared lists
     * (childTaskList, taskPicList, taskDisPicList) when they fire, not when they are created.
     */
    private fun initAdapter() {
        memberAdapter = TaskJoinerListAdapter(mContext!!, ArrayList())
        childTaskAdapter = TaskChildDetailShowAdapter(mContext!!, childTaskList)
        findViewById<RecyclerView>(R.id.rv_task_sub_list).adapter = childTaskAdapter
        // In recycle mode a tap does nothing. Otherwise it opens the child task as a new instance
        // of this screen with childTask set, under request code 57, and a RESULT_OK reply makes
        // onActivityResult reload this task.
        childTaskAdapter.setListener(object : ItemClickListener {
            override fun onItemClick(pos: Int) {
                if (type != "recycle") {
                    val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                    intent.putExtra("taskId", childTaskList[pos].taskId)
                    intent.putExtra("companyId", companyId)
                    intent.putExtra("childTask", true)
                    startActivityForResult(intent, 57)
                }
            }
        })
        // The first callback previews a log entry's images. The second opens an attached file
        // through dealFile, passing the comment id along.
        logAdapter = TaskLogListAdapter(mContext!!, logList, { bean: TaskLogListBean, pos: Int ->
            taskLogBean = bean
            // Entries with a blank or null fileUrl are skipped, so the preview index pos refers to
            // the unfiltered urls list, while the URL list may be shorter.
            if (pos >= 0 && bean.urls.size > 0) {
                val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
                val fileList = ArrayList<String>()
                for (fileBean in bean.urls) {
                    if (fileBean != null && isNotBlankAndEmpty(fileBean.fileUrl)) {
                        fileList.add(fileBean.fileUrl)
                    }
                }
                val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(pos, fileList, true)
                intent.putExtras(Bundle().apply { putSerializable("previewData", previewDataBean) })
                mContext!!.startActivity(intent)
            }
        },
            { file, id ->
                dealFile(file.fileName, file.fileUrl, file.fileSize, id)
            })
        findViewById<RecyclerView>(R.id.rv_task_joiner_list).adapter = memberAdapter
        findViewById<RecyclerView>(R.id.tv_task_log_list).adapter = logAdapter

        memberAdapter.setIsWatch(true)
        memberAdapter.setListener(
            object : TaskJoinerListAdapter.TaskMemberDelListener {
                // Sends the adapter's full data set to the all-members screen, not only the first
                // ten joiners shown in the grid.
                override fun watchMore() {
                    val intent = Intent(mContext!!, TaskAllJoinerShowActivity::class.java)
                    intent.putExtra("gridViewList", memberAdapter.mData)
                    startActivity(intent)
                }

                override fun delMember(pos: Int) {

                }
            }
        )

        //任务图片列表
        taskPicListView.layoutManager = GridLayoutManager(mContext!!, 5)
        // Five columns with 10dp spacing, matching the five-column grid layout manager set just
        // above.
        taskPicListView.addItemDecoration(GridItemDecoration(5, DeviceUtil.dip2px(mContext, 10f), false))
        taskPicList = ArrayList()
        // Tapping a picture opens the previewer at that index over all task picture URLs.
        taskDetailPicAdapter = TaskPicAdapter(this, taskPicList, R.layout.item_task_detail_pic, object : TaskPicAdapter.OnTaskPicListener {
            override fun onShow(position: Int) {
                val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
                val fileList = ArrayList<String>()
                for (bean in taskPicList) {
                    fileList.add(bean.fileUrl)
                }
                val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(position, fileList, true)
                intent.putExtras(Bundle().apply { putSerializable("previewData", previewDataBean) })
                mContext!!.startActivity(intent)
            }
        })

        taskPicListView.adapter = taskDetailPicAdapter

        //发送任务动态图片列表
        taskDisPicListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        taskDisPicList = ArrayList()
        // Horizontal strip of images picked for the next comment. Deleting one removes it from
        // taskDisPicList and calls updatePicListView, which hides the strip when empty and turns
        // the picker back on below 9.
        taskDisPicAdapter = TaskCommentPicAdapter(this, taskDisPicList, R.layout.item_task_pic, object : TaskCommentPicAdapter.OnTaskPicListener {
            override fun onShow(position: Int) {
                val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
                val fileList = ArrayList<String>()
                if (taskDisPicList.size > 0) {
                    for (bean in taskDisPicList) {
                        fileList.add(bean.fileUrl)
                    }
                }
                val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(position, fileList, true)
                intent.putExtras(Bundle().apply { putSerializable("previewData", previewDataBean) })
                mContext!!.startActivity(intent)
            }

            override fun onDel(position: Int) {
                taskDisPicList.removeAt(position)
                updatePicListView()
            }
        })
        taskDisPicListView.adapter = taskDisPicAdapter

    }

    /**
     * Image files, judged by the suffix array, open in the in-app image previewer. Other files
     * with a URL are routed through FilePreviewProvider's ARouter postcard, and files without a
     * URL only show a toast.
     */
    private fun dealFile(fileName: String, fileUrl: String, fileSize: String, commentId: String) {
        val fileSuffix = resources.getStringArray(R.array.rc_image_file_suffix)
        if (CommonUtils.checkSuffix(fileName, fileSuffix)) {
            val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
            val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(0, arrayListOf(fileUrl), true)
            intent.putExtras(Bundle().apply { putSerializable("previewData", previewDataBean) })
            mContext!!.startActivity(intent)
        } else {
            if (isNotBlankAndEmpty(fileUrl)) {
                // The size text is cut at the first dot before parsing, so "2048.5" becomes 2048.
                // A blank size, or dotted text that does not parse, becomes 0.
                val size = if (fileSize.isNotBlank()) {
                    if (fileSize.contains(".")) {
                        try {
                            fileSize.substring(0, fileSize.indexOf(".")).toLong()
                        } catch (e: Exception) {
                            0L
                        }
                    } else {
                        fileSize.toLong()
                    }
                } else {
                    0L
                }
                // The last argument is the text after the last dot, so "report.pdf" passes "pdf"
                // and a name without a dot passes "".
                val postcard = FilePreviewProvider.getPreviewPost(
                    fileName,
                    size,
                    fileUrl,
                    fileName.substringAfterLast('.', "")
                )
                postcard.navigation(mContext!!, object : NavigationCallback {
                    override fun onFound(postcard: Postcard) {}
                    override fun onLost(postcard: Postcard) {}
                    override fun onArrival(postcard: Postcard) {}
                    // Raised when navigation is intercepted. The toast says this type cannot be
                    // previewed online, and runOnUiThread makes it show on the main thread
                    // whichever thread delivers the callback.
                    override fun onInterrupt(postcard: Postcard) {
                        runOnUiThread {
                            ToastUtil.show(mContext!!, "此类型不支持在线预览，请到WEB端查看")
                        }
                    }
                })
            } else {
                ToastUtil.show(mContext!!, "暂不支持此文件的打开")
            }
        }
    }

    /**
     * The order matters here. Adapters and listeners come first, then the LiveData observers, and
     * only then the first load with a loading dialog, so no response arrives before its observer
     * is attached.
     */
    override fun initLogic() {

        findViewById<RecyclerView>(R.id.rv_task_joiner_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                val index = layoutParams.viewLayoutPosition
                val scuare = index % 5
                // Only the three middle columns (index % 5 of 1, 2 or 3) get a right offset. The
                // first and last columns get none.
                if (scuare != 0 && scuare != 4) {
                    // The operator form sets left, top, right and bottom, so only the right edge
                    // is non-zero. The gap is the screen width minus 28dp and five 60dp cells,
                    // shared over four gaps. Example at density 3 on a 1080px screen: (1080 - 84 -
                    // 900) / 4 = 24px.
                    outRect[0, 0, (ScreenUtils.widthPixels(mContext) - DeviceUtil.dip2px(mContext, 28f) - DeviceUtil.dip2px(mContext, 60f) * 5) / 4] = 0
                }
            }
        })
        // Must run before the listeners below and before any detail arrives, because the detail
        // handlers call notify and setSourceList on these adapters.
        initAdapter()
        taskDisSendView.setOnClickListener(this)
        taskDisPicSelectView.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_task_recall).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_task_delete).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_task_status_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_task_sub_create).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_task_sub_add).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_task_type_layout).setOnClickListener(this)
        // Observers first, then the first load with the dialog shown (signFlag true).
        getDataObservable()
        getTaskDetailData(true)
    }

    /**
     * EventBus delivers these on the main thread. Most branches act only when the event's data
     * equals this screen's taskId or projectId. They set flags that later clicks check, or they
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(event: EventBusEvent<String>) {
        when (event.code) {
            "delete_task" -> {
                if (isNotBlankAndEmpty(event.data) && isNotBlankAndEmpty(taskId)) {
                    if (event.data == taskId) {
                        ToastUtil.showCustomToast(null, mContext!!, true, "该任务已被删除")
                    }
                }
            }
            "Removed_from_task" -> {
                if (isNotBlankAndEmpty(event.data) && isNotBlankAndEmpty(taskId)) {
                    if (event.data == taskId) {
                        flagRemovedFromTask = true
                    }
                }
            }
            "refresh_taskDetail" -> {
                // A refresh seen on a child-task screen is remembered, so leaving it reports
                // RESULT_OK to the parent.
                if (childTask) childTaskChange = true
                getTaskDetailData()
            }
            "Lost_project_leader_status" -> {
                if (isNotBlankAndEmpty(event.data) && isNotBlankAndEmpty(projectId)) {
                    if (event.data == projectId) {
                        flagProjectLeaderChange = true
                    }
                }
            }
            "complete_delete_task" -> {
                if (isNotBlankAndEmpty(event.data) && isNotBlankAndEmpty(taskId)) {
                    if (event.data == taskId) {
                        ToastUtil.showCustomToast(null, mContext!!, true, "该任务已被彻底删除")
                    }
                }
            }
        }
    }

    override fun initImmersion() {
        // SOFT_INPUT_ADJUST_PAN keeps the comment input visible when the keyboard opens. The
        // intent is read here, so type and taskId come from extras.
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        showBackButton(R.drawable.back_grey) { onBackPressed() }
        setPageTitle("任务详情")
        // 处理intent数据
        dealIntent()
    }

    override fun openArouterReceive(): Boolean = true

    /**
     * Both the system back key and the toolbar back button end here. Only a child-task screen with
     * changes returns RESULT_OK. The parent opened it with request 57 and reloads on that result.
     */
    override fun onBackPressed() {
        if (childTask && childTaskChange) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A blank "type" or "taskId" extra leaves the current value in place, so an injected taskId
     * survives an empty extra.
     */
    private fun dealIntent() {
        intent?.let {
            if (isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type") ?: ""
            }
            if (isNotBlankAndEmpty(intent.getStringExtra("taskId"))) {
                taskId = intent.getStringExtra("taskId") ?: ""
            }
            if (type == "recycle") {
                // Read only in recycle mode, defaulting to 0, and later sent with list-refresh
                // events.
                delType = intent.getIntExtra("delType", 0)
            }
            childTask = intent.getBooleanExtra("childTask",false)
        }
    }

    /**
     * The label section is hidden when labelList is empty, but an adapter is still built so the
     * flow layout never shows stale tags.
     */
    private fun initTaskLabelAdapter() {
        if (labelList.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_task_label_layout).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_task_label_layout).visibility = View.GONE
        }
        labelAdapter = TaskLabelFlowAdapter(mContext!!, labelList)
        findViewById<TagFlowLayout>(R.id.tfl_task_label_list).adapter = labelAdapter
    }

    /**
     * Views are matched by identity against fresh findViewById results. Edit, delete and sub-task
     * actions first check flagRemovedFromTask, and permanent delete checks
     * flagProjectLeaderChange. Either flag is set only by an EventBus event for this task or
     * project.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            findViewById<TextView>(R.id.tv_task_recall) -> {
                dealTaskReturn()
            }
            findViewById<TextView>(R.id.tv_task_delete) -> {
                if (flagProjectLeaderChange) {
                    ToastUtil.showCustomToast(null,mContext!!,true,"您已不是项目负责人，无法进行操作")
                } else {
                    dealRecycleTaskDelete()
                }
            }
            // The second toolbar icon leads into the delete flow, which first warns when relations
            // exist.
            iv_rightTitle2 -> {
                if (flagRemovedFromTask) {
                    ToastUtil.showCustomToast(null,mContext!!,true,"您已不在该任务内")
                    return
                }
                dealIsHaveRelationTask()
            }
            // The first toolbar icon opens the edit screen. For a free-claim task that is still
            // unclaimed, dealTaskTopRightShow gives this icon a claim action instead.
            iv_rightTitle -> {
                if (flagRemovedFromTask) {
                    ToastUtil.showCustomToast(null,mContext!!,true,"您已不在该任务内")
                    return
                }
                jumpToUpdateTask()
            }
            findViewById<ImageView>(R.id.iv_task_status_more) -> selectTaskStatus()
            taskDisSendView -> { preCreateTrend() }
            taskDisPicSelectView -> { dealImageClick() }
            findViewById<TextView>(R.id.tv_task_sub_create), findViewById<TextView>(R.id.tv_task_sub_add) -> {
                if (flagRemovedFromTask) {
                    ToastUtil.showCustomToast(null,mContext!!,true,"您已不在该任务内")
                    return
                }
                // Creating a sub-task is blocked for completed tasks (status 3). It is also
                // blocked, without any message, when taskIdentity is 4 and proIdentity is neither
                // 0 nor 1, and in recycle mode.
                if (updateDetailBean?.status != 3) {
                    if (updateDetailBean?.taskIdentity == 4 && !(updateDetailBean?.proIdentity == 1 || updateDetailBean?.proIdentity == 0)) {

                    } else {
                        if (type != "recycle") {
                            val intent = Intent(mContext!!, CreateTaskActivity::class.java)
                            val bundle = Bundle()
                            // These writes change the shared updateDetailBean itself, so the
                            // taskType "createChild" stays on the bean until jumpToUpdateTask sets
                            // it again.
                            updateDetailBean?.taskCurrentCompanyId = companyId
                            updateDetailBean?.taskType = "createChild"
                            bundle.putSerializable(
                                "taskDetail",
                                updateDetailBean
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                }
            }
            // Request 65. Its result always triggers a reload and one of two toasts.
            findViewById<ConstraintLayout>(R.id.cl_task_type_layout) -> {
                val intent = Intent(mContext, TaskTypeChangeActivity::class.java)
                intent.putExtra("taskDetail", updateDetailBean)
                startActivityForResult(intent, 65)
            }
            // Both "more" rows open the relation list. relation 0 stands for the content this task
            // links to, and 1 for the tasks that link to it, matching the labels in
            // relationTaskShow. Their click listeners exist only while the counts are non-zero.
            findViewById<TextView>(R.id.tv_task_relation_more) -> {
                val intent = Intent(this, TaskRelationActivity::class.java)
                intent.putExtra("taskId", taskId)
                intent.putExtra("companyId", companyId)
                intent.putExtra("relation", 0)
                startActivity(intent)
            }
            findViewById<TextView>(R.id.tv_task_associate_more) -> {
                val intent = Intent(this, TaskRelationActivity::class.java)
                intent.putExtra("taskId", taskId)
                intent.putExtra("companyId", companyId)
                intent.putExtra("relation", 1)
                startActivity(intent)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealIsHaveRelationTask() {
        // With no relations in either direction, the flow goes straight to the delete
        // confirmation. Otherwise a warning about removing those links is shown first, and its
        // right-button handler gets the dialog and this activity.
        if (updateDetailBean?.associateCount == 0 && updateDetailBean?.relationCount == 0) {
            dealDeleteTask()
            return
        }
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val dialogView: View = View.inflate(mContext!!, R.layout.dialog_remove_project_manager, null)
        dialog.setView(dialogView, Gravity.CENTER)
        val contentTv = dialogView.findViewById<TextView>(R.id.content)
        contentTv.text = "此任务已关联至多个内容，或被多个任务关联，确认删除则会解除和这些任务的关联"
        // The confirm action lives in a separate handler class that receives the dialog and this
        // activity.
        dialog.setBtnRightlistener(TaskDetailActivityDealIsHaveRelationTask1(dialog,this@TaskDetailActivity))
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun dealTaskReturn() {
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val dialogView: View = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
        dialog.setView(dialogView, Gravity.CENTER)
        val contentTv = dialogView.findViewById<TextView>(R.id.content)
        val title = dialogView.findViewById<TextView>(R.id.title)
        contentTv.text = "恢复后，此任务将\n恢复至删除时候的任务状态列表中"
        title.text = "您确认要恢复这个任务吗？"
        dialog.setBtnRightlistener(TaskDetailActivityDealTaskReturn1(dialog,this@TaskDetailActivity))
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun dealRecycleTaskDelete() {
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val dialogView: View = View.inflate(mContext!!, R.layout.dialog_remove_project_manager, null)
        dialog.setView(dialogView, Gravity.CENTER)
        val contentTv = dialogView.findViewById<TextView>(R.id.content)
        contentTv.text = "此操作不可撤销\n您确认要彻底删除这个任务吗？"
        dialog.setBtnRightlistener(TaskDetailActivityDealRecycleTaskDelete1(dialog,this@TaskDetailActivity))
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    internal fun dealDeleteTask() {
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val dialogView: View = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
        dialog.setView(dialogView, Gravity.CENTER)
        val contentTv = dialogView.findViewById<TextView>(R.id.content)
        val title = dialogView.findViewById<TextView>(R.id.title)
        // A free-claim task in status 4 gets a blue "confirm delete" button and a note that an
        // unclaimed task skips the recycle bin. Every other task gets a red button and the
        // move-to-recycle-bin wording.
        if (taskFreeClaimBoolean && status == 4) {
            dialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.main_blue))
            title.text = "您确认要删除这个自由领取任务么？"
            contentTv.text = "由于任务没有成员领取，将不会加入回收站内"
            dialog.setBtnRightText("确认删除")
            dialog.setBtnRightlistener(TaskDetailActivityDealDeleteTask1(dialog,this@TaskDetailActivity))
        } else {
            dialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF3300))
            title.text = "您确认要将此任务移到回收站吗？"
            contentTv.text = "任务在回收站中不可编辑信息和\n更新状态。您可进入回收站恢复此任务"
            dialog.setBtnRightText("删除")
            dialog.setBtnRightlistener(TaskDetailActivityDealDeleteTask2(dialog,this@TaskDetailActivity))
        }
        dialog.show()
    }

    /**
     * Request 36. The picker's "status" result goes through submitSelectStatus. isAllChildComplete
     * is passed along so the picker knows about child completion.
     */
    private fun selectTaskStatus() {
        val intent = Intent(mContext!!, TaskStatusSelectActivity::class.java)
        intent.putExtra("taskId", taskId)
        intent.putExtra("status", status)
        intent.putExtra("isAllChildComplete", isAllChildComplete)
        startActivityForResult(intent, 36)
    }

    /**
     * A task with a parent is edited as "updateChild", and others as "update". companyId is taken
     * from the detail when still blank, so the editor always gets a company.
     */
    private fun jumpToUpdateTask() {
        val intent = Intent(mContext!!, CreateTaskActivity::class.java)
        val bundle = Bundle()
        if (isNotBlankAndEmpty(updateDetailBean?.parentTask)) {
            updateDetailBean?.taskType = "updateChild"
        } else {
            updateDetailBean?.taskType = "update"
        }
        if (companyId.isBlank()) {
            companyId = updateDetailBean?.companyId ?: ""
        }
        updateDetailBean?.taskCurrentCompanyId = companyId
        bundle.putSerializable(
            "taskDetail",
            updateDetailBean
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Set in freeClaimLayoutShow from bean.type == 1. Delete wording and the sub-task section
     * depend on it.
     */
    private var taskFreeClaimBoolean = false
    private fun showClaimDialog() {
        // The claim dialog class gets this activity and its layout. initView must run before show.
        val holder = TaskDetailActivityShowClaimDialog1(this, R.layout.dialog_task_detail_claim_task)
        holder.initView()
        holder.show(true)
    }


    /**
     * Carries the picked status from onActivityResult to updateStatusSuccess. It must be set
     * before submitSelectStatus, because the success observer reads it to update status.
     */
    private var returnStatus: Int = 0
    private fun submitSelectStatus() {
        val params = mutableMapOf<String, Any>()
        params["status"] = returnStatus
        // Needs a loaded detail, because updateDetailBean is force-unwrapped.
        params["taskId"] = updateDetailBean!!.taskId
        viewModel.updateTaskStatus(bindToLifecycle(), accessToken!!, params)
    }

    /**
     * Only RESULT_OK is handled. Request 3 brings picked photos, 36 a chosen status, 65 a type or
     * member change, and 57 a changed child task.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3 -> {
                    if (data != null) {
                        val selectPhoto = PictureNewHelper.afterSelectPhotoInfo(data)
                        if (selectPhoto.isNotEmpty()) {
                            // The whole batch is rejected when it would pass nine images. With 7
                            // already picked and 3 more, 10 > 9, so nothing is added.
                            if (taskDisPicList.size + selectPhoto.size > 9) {
                                ToastUtil.show(mContext!!, "最多添加9张图片")
                                return
                            }
                            for (map in selectPhoto) {
                                // Each pick is kept as a not-yet-uploaded bean for its compressed
                                // local file. The hash and upload steps later read that file.
                                val fileName = map["fileName"] as String
                                val path = map["compressPath"] as String
                                val bean = UploadFileBean("", "", fileName, path)
                                taskDisPicList.add(bean)
                            }
                            taskDisPicAdapter.notifyDataSetChanged()
                            updatePicListView()
                        }
                    }
                }
                36 -> {
                    if (data != null) {
                        if (flagRemovedFromTask) {
                            ToastUtil.showCustomToast(null,mContext!!,true,"您已不在该任务内")
                            return
                        }
                        returnStatus = data.getIntExtra("status", 0)
                        submitSelectStatus()
                    }
                }
                65 -> {
                    // A non-blank "isChangeMember" means members were edited. Any other result,
                    // including a missing intent, is reported as the task switching to a regular
                    // task.
                    if (data != null && isNotBlankAndEmpty(data.getStringExtra("isChangeMember"))) {
                        ToastUtil.showCustomToast(null, mContext!!, true, "修改成功")
                    } else {
                        ToastUtil.showCustomToast(null, mContext!!, true, "任务已切换为常规任务")
                    }
                    getTaskDetailData()
                }
                57 -> {
                    getTaskDetailData()
                }
            }
        }
    }

    /**
     * Final step of the capacity check. The remaining space is capacity minus used, compared with
     * the total local size of files that still need uploading. onResult gets the upload list with
     * "0" when they fit, "2" when they do not, or an error text.
     */
    private fun getCloudCapacity(
        companyId: String,
        onResult: (ArrayList<UploadFileBean>?, String) -> Unit,
        allSelectedFile: List<UploadFileBean>
    ) {
        FileStorage.showLog("需要上传文件，判断文件存储空间是否充足")
        RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService.searchCompanyCapacity(UserHolder.accessToken, companyId))
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CapacityBean>() {
                override fun onError(ex: ApiException) {
                    RequestHelper.showLogLine(">>>" + "检查存储空间" + " 返回错误<<<")
                    onResult(null, "获取团队存储空间失败")
                }

                override fun onComplete() {
                    RequestHelper.showLogLine(">>>" + "检查存储空间" + " 获取结束<<<")
                }

                override fun onNext(bean: CapacityBean?) {
                    if (bean != null) {
                        RequestHelper.showLogLine(">>>" + "检查存储空间" + " 返回数据<<<")
                        // 团队剩余可用存储空间大小
                        val diff = bean.capacity - bean.used
                        // With no free space left, the answer is "2" even when nothing would need
                        // uploading.
                        if (diff == 0L) { //团队已无剩余可用存储空间
                            onResult(null, "2")
                        } else {
                            //计算待上传的文件大小（排除已经上传的）
                            val uploadFile = allSelectedFile
                                .filter { item -> !item.isUploadFlag && !item.fileId.isNullOrBlank() && !item.hash.isNullOrBlank() }.toList()
                            // Only files that checkCloudFileInfo marked as missing in the cloud,
                            // with a fileId and hash, count. Files already uploaded or found in
                            // the cloud are left out.
                            val uploadFileList = ArrayList(uploadFile)

                            var waitUploadFilesSize: Long = 0
                            uploadFileList.forEach { bean -> waitUploadFilesSize += File(bean.fileUrl).length() }
                            // Example: capacity 1000 and used 900 give 100. Two waiting files of
                            // 60 and 30 bytes total 90, which is not above 100, so the list goes
                            // back with "0".
                            if (waitUploadFilesSize <= diff) {  // 存储空间足够
                                onResult(uploadFileList, "0")
                            } else {
                                onResult(null, "2")
                            }
                        }
                    } else {
                        RequestHelper.showLogLine(">>>" + "检查存储空间" + " 未返回数据<<<")
                        onResult(null, "未获取到团队存储空间信息")
                    }

                }
            })
    }

    /**
     * Despite the name, only MD5 hashes are computed, on an IO thread after the storage permission
     * is granted. The results go to the main thread and on to checkCloudFileInfo. A hashing error,
     * an empty result or a denied permission all report the permission message.
     */
    private fun getFileSizeAndHash(
        allSelectedFile: List<UploadFileBean>,
        onResult: (ArrayList<UploadFileBean>?, String) -> Unit,
        activity: MyUseBaseActivity,
        companyId: String
    ) {
        FileStorage.showLog("获取文件大小和hash值信息")
        // When every picked file is already uploaded, "1" is returned with an empty list and no
        // permission prompt.
        val needUploadFile = allSelectedFile.filter { !it.isUploadFlag }
        if (needUploadFile.toList().isEmpty()) {
            // 不需要上传
            onResult(ArrayList(), "1")
        } else {
            val permissionArray = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            PermissionUtils.requestPermissionActivity(activity, permissionArray, "选取图片需要您授权读写", {
                // Only the latest subscription is kept. onDestroy disposes it, so a result
                // arriving later is dropped.
                disposable = Flowable.create({ emitter: FlowableEmitter<HashMap<String, String>> ->
                    val hashValues = HashMap<String, String>()
                    try {
                        for (item in needUploadFile) {
                            // Each distinct path is hashed once, so the same picture picked twice
                            // is not read again. A blank MD5 is left out of the map, and that
                            // file's bean later keeps no hash.
                            if (hashValues.isEmpty() || !hashValues.containsKey(item.fileUrl)) {
                                val md5 = StringUtils.getFileMD5(File(item.fileUrl))
                                if (isNotBlankAndEmpty(md5)) {
                                    hashValues[item.fileUrl] = md5
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception replaces the whole map with a lone "error" key, so the
                        // subscriber treats the batch as failed instead of sending partial hashes.
                        hashValues.clear()
                        hashValues["error"] = ""
                    }
                    emitter.onNext(hashValues)
                }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hashValues ->
                        if (hashValues != null && hashValues.isNotEmpty() && !hashValues.containsKey("error")) {
                            // Reached only with a non-empty map that has no error key.
                            FileStorage.showLog("获取所有要上传文件的hash完成，开始请求文件id ${GsonUtil.toJson(hashValues)}")
                            checkCloudFileInfo(activity, onResult, allSelectedFile, companyId, hashValues)
                        } else {
                            onResult(null, "选取图片需要您授权读写")
                        }
                    }
            }, {
                onResult(null, "选取图片需要您授权读写")
            })
        }
    }

    /**
     * Sends every hash in one request. Each bean without an uploaded flag then gets its fileId and
     * hash, and it counts as uploaded when the cloud already has it. Any file still missing sends
     * the flow on to getCloudCapacity; otherwise "1" reports that nothing needs uploading.
     */
    private fun checkCloudFileInfo(
        activity: MyUseBaseActivity,
        onResult: (ArrayList<UploadFileBean>?, String) -> Unit,
        allSelectedFile: List<UploadFileBean>,
        companyId: String,
        hashValues: HashMap<String, String>
    ) {
        FileStorage.showLog("通过文件hash获取云盘文件存储信息，判断文件是否存在")
        // This list fixes the order of the request. Responses are read back by a hash's index in
        // it, so the response is taken to be in the same order.
        val hashList = hashValues.values.toList()
        val params = mutableMapOf<String, Any>()
        params["hash"] = hashList
        UploadFileService.getPanTencentId(UserHolder.accessToken, params)
            .compose(activity.bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<PanFileBean>>() {
                override fun onError(ex: ApiException) {
                    onResult(null, "获取云存储信息失败")
                }

                override fun onComplete() {

                }

                override fun onNext(data: List<PanFileBean>?) {
                    FileStorage.showLog("获取文件存储fileId并判断是否存在该文件 ${GsonUtil.toJson(data)} ----")
                    if (data == null || data.isEmpty()) {
                        onResult(null, "获取云存储信息失败")
                    } else {
                        var needCheckCapacity = false
                        for (item in allSelectedFile) {
                            if (!item.isUploadFlag) {
                                val hash = hashValues[item.fileUrl]
                                if (hash != null && hash.isNotBlank()) {
                                    // Example: hashes [a, b] with the response [exist, missing].
                                    // The file hashed b gets data[1], stays not uploaded with
                                    // progress 0, and triggers the capacity check.
                                    val index = hashList.indexOf(hash)
                                    val bean = data[index]
                                    item.fileId = bean.key
                                    item.hash = hash
                                    // A file already in the cloud is treated as uploaded, so
                                    // sendTrend sends its fileId without uploading it again.
                                    item.isUploadFlag = bean.exist
                                    if (!item.isUploadFlag) {
                                        item.process = 0
                                        needCheckCapacity = true
                                    }
                                }
                            }
                        }
                        // Returns right after starting the capacity request, so the "nothing to
                        // upload" result below is skipped.
                        if (needCheckCapacity) return getCloudCapacity(companyId, onResult, allSelectedFile)
                        //全部存在，不需要再上传文件了
                        FileStorage.showLog("没有文件需要上传，云盘中已存在")
                        onResult(ArrayList(), "1")
                    }
                }

            })
    }

    /**
     * Entry point of the pre-send pipeline: hashing, then the cloud existence lookup, then the
     * capacity check. Exactly one onResult call ends each run.
     */
    private fun checkCapacity(
        activity: MyUseBaseActivity,
        companyId: String,
        allSelectedFile: List<UploadFileBean>,
        onResult: (ArrayList<UploadFileBean>?, String) -> Unit
    ) {
        //获取文件大小和hash值信息
        getFileSizeAndHash(allSelectedFile, onResult, activity, companyId)
    }

    /**
     * Hides the title, hint, cancel button and divider, leaving a message that team cloud storage
     * is full and a confirm button. Separate objects handle confirm and cancel.
     */
    private fun showNoCapacityTip() {
        val holder = BaseCenterDialogHelper(this,
            onBindView = { view ->
                val cancel = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.cancel)
                val lineV = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.line_v)
                val tvContent = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_content)
                tvContent.text = "团队云盘存储空间已满，无法上传更多图片/附件。请登录pan.example了解更多存储详情"
                val tvTitle = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_title)
                val tvHint = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_hint)
                tvTitle.visibility = View.GONE
                tvHint.visibility = View.GONE
                cancel.visibility = View.GONE
                lineV.visibility = View.GONE
            },
            onConfirm = TaskDetailActivityShowNoCapacityTipDialog2, onCancel = TaskDetailActivityShowNoCapacityTipDialog3
        )
        holder.initView()
        holder.show(true)
    }

    /**
     * The loading indicator is shown first. Every failure branch hides it. Comments with no images
     * skip the checks and go straight to sendTrend.
     */
    private fun preCreateTrend() {
        showLoading()
        if (taskDisPicList.isNotEmpty()) {
            checkCapacity(this, companyId, taskDisPicList) { list, msg ->
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@checkCapacity
                // A non-empty list means files must be uploaded first. An empty or null list is
                // read from msg: "1" means nothing to upload, "2" means storage is full, and other
                // text is shown to the user.
                if (list != null && list.isNotEmpty()) {
                    dealUploadEvent(list)
                } else {
                    if (msg.isNotBlank()) {
                        // The lifecycle guard above this block drops results that arrive after the
                        // screen is destroyed.
                        when {
                            msg == "1" -> {
                                sendTrend()
                            }
                            msg == "2" -> {
                                hideLoading()
                                showNoCapacityTip()
                            }
                            else -> {
                                hideLoading()
                                toastShort(this, msg)
                            }
                        }
                    } else {
                        hideLoading()
                        toastShort(this, "文件上传失败")
                    }
                }
            }
        } else {
            sendTrend()
        }
    }

    /**
     * Uploads the given files with progress. On success it marks matching picked images as
     * uploaded and sends the comment. On failure or an empty result it hides the loading state and
     * shows an error toast.
     */
    private fun dealUploadEvent(list: ArrayList<UploadFileBean>) {
        showLog("任务评论 --> 上传文件")
        val fileType = TosFileType.PAN
        FileUploadUtil.uploadMultiFileWithProgress(
            { filePath, uploadSize, totalSize, progress ->
                runOnUiThread {
                    // Progress is matched to a picked image by its local path, and only that row
                    // is redrawn, on the main thread.
                    val bean = taskDisPicList.firstOrNull { item -> item.fileUrl == filePath }
                    if (bean != null) {
                        bean.process = progress
                        taskDisPicAdapter.notifyItemChanged(taskDisPicList.indexOf(bean))
                    }
                }
            }, { list ->
                showLog("任务评论 --> 上传文件 --> 成功回调")
                if (list.isNotEmpty()) {
                    // Only results with a remote URL count as uploaded. An image whose result
                    // lacks one stays unflagged, and sendTrend leaves it out of the comment.
                    val files = ArrayList(list
                        .filter { item -> !item.remoteUrl.isNullOrBlank() })
                    val filePathList = files.map { item -> item.filePath }.toList()
                    taskDisPicList.filter { item -> !item.isUploadFlag }.forEach { bean ->
                        if (filePathList.contains(bean.fileUrl)) {
                            bean.isUploadFlag = true
                        }
                    }
                    taskDisPicAdapter.notifyDataSetChanged()
                    sendTrend()
                } else {
                    showLog("图片上传失败")
                    hideLoading()
                    toastShort(this, "图片上传失败")
                }
            }, {
                showLog("任务评论 --> 上传文件 --> 失败回调")
                hideLoading()
                toastShort(this, "图片上传失败")
                showLog(it)
            }, fileType, list
        )
    }

    /**
     * Builds the comment's file list only from uploaded images, using fileId, hash and name. It
     * sends nothing when both the text and the file list are empty.
     */
    private fun sendTrend() {
        val uploadFileList = ArrayList<CreateTaskCommentUploadFileBean>()
        for (bean in taskDisPicList) {
            if (bean.isUploadFlag) {
                val uploadFileBean =
                    CreateTaskCommentUploadFileBean(bean.fileId, bean.hash, bean.fileName)
                uploadFileList.add(uploadFileBean)
            }
        }
        val content = taskDisInput.text.toString()
        // This return leaves the loading indicator from preCreateTrend in place.
        if (content.isEmpty() && uploadFileList.isEmpty()) return
        // "0" is sent when no log entry has been tapped.
        val trendsId = if (taskLogBean != null) taskLogBean!!.trendsId else "0"
        getLoadingDialog("正在发送评论，请稍后...", true)
        viewModel.createTrend(bindToLifecycle(), accessToken!!, taskId, trendsId, content, uploadFileList)
    }

    /**
     * Shows the picked-image strip only while it has images. At exactly nine, the picker button
     * loses its click listener, and it gets the listener back below nine.
     */
    private fun updatePicListView() {
        if (taskDisPicList.size > 0) {
            if (taskDisPicContainer.visibility != View.VISIBLE) {
                taskDisPicContainer.visibility = View.VISIBLE
            }
            if (taskDisPicList.size == 9) {
                taskDisPicSelectView.setOnClickListener(null)
            } else {
                taskDisPicSelectView.setOnClickListener(this)
            }
        } else {
            if (taskDisPicContainer.visibility != View.GONE) {
                taskDisPicContainer.visibility = View.GONE
            }
        }
    }

    private fun dealImageClick(type: String = "") {
        // The picker limit is the space left, so with 4 images picked the user may choose 5 more.
        PictureNewHelper.beforeSelectPhoto(this, type, false, 9 - taskDisPicList.size)
    }

    /**
     * Requests the detail and the log list together. Only the first load shows the loading dialog,
     * and each result observer dismisses it.
     */
    private fun getTaskDetailData(signFlag: Boolean = false) {
        if (signFlag) getLoadingDialog("加载任务详情", true)
        viewModel.getTaskDetail(bindToLifecycle(), accessToken!!, taskId)
        viewModel.watchLogList(bindToLifecycle(), accessToken!!, taskId)
    }

    /**
     * Registers one observer per ViewModel result, tied to this activity's lifecycle. Success
     * handlers redraw, notify other screens through EventBus or finish. Most error handlers
     * dismiss the dialog and show the message.
     */
    private fun getDataObservable() {
        viewModel.taskDetailObservable.observe(this) {
            dismissDialog()
            dealTaskDetailShow(it)
        }
        viewModel.taskDetailErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
            // Exactly this message, meaning the user is no longer in the project, closes the
            // screen one second later. onDestroy removes the pending callback.
            if (it == "您已不在此项目中，无法查看") {
                handler?.postDelayed({ finish() }, 1000)
            }
        }
        viewModel.deleteRecycleTaskObservable.observe(this) {
            ToastUtil.show(mContext!!, "已彻底删除该任务")
            // Other screens refresh their task lists with delType before this one closes.
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList", delType))
            finish()
        }
        viewModel.deleteRecycleTaskErrorObservable.observe(this) {
            dismissDialog()
        }
        viewModel.returnRecycleTaskObservable.observe(this) {
            ToastUtil.show(mContext!!, "已恢复该任务")
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList", delType))
            finish()
        }
        viewModel.returnRecycleTaskErrorObservable.observe(this) {
            ToastUtil.show(mContext!!, it)
        }
        // An empty log hides the section but leaves logList and its adapter as they were.
        viewModel.logListObservable.observe(this) {
            dismissDialog()
            if (it.isNotEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_task_log_layout).visibility = View.VISIBLE
                if (logList.size > 0) logList.clear()
                logList.addAll(it)
                logAdapter.notifyDataSetChanged()
            } else {
                findViewById<ConstraintLayout>(R.id.cl_task_log_layout).visibility = View.GONE
            }
        }
        viewModel.logListErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
        // After a successful send, the input and the picked images are cleared and only the log is
        // fetched again.
        viewModel.createTrendObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "发送成功")
            taskDisInput.setText("")
            taskDisPicList.clear()
            updatePicListView()
            viewModel.watchLogList(bindToLifecycle(), accessToken!!, taskId)
        }
        viewModel.createTrendErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "发送失败")
        }
        viewModel.deleteRecycleTaskErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
        // A free-claim task (type 1) gets its own toast. Either way, task lists are told to
        // refresh before the screen closes.
        viewModel.deleteTaskObservable.observe(this){
            dismissDialog()
            if (updateDetailBean?.type == 1) {
                ToastUtil.show(mContext!!, "已删除自由领取任务")
            } else {
                ToastUtil.show(mContext!!, "已删除该任务")
            }
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList", delType))
            finish()
        }
        viewModel.deleteTaskErrorObservable.observe(this){
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
        // The ViewModel's payload is ignored. updateStatusSuccess takes the new status from
        // returnStatus.
        viewModel.updateTaskStatusObservable.observe(this) {
            if (childTask) childTaskChange = true
            updateStatusSuccess()
        }
        viewModel.updateTaskStatusErrorObservable.observe(this) {
            ToastUtil.show(mContext!!,it)
        }
        // After a claim, three list events go out so the other screens refresh, and the detail
        // reloads, which redraws the layout for the claimed state.
        viewModel.claimTaskSuccess.observe(this) {
            dismissDialog()
            ToastUtil.showCustomToast(null, mContext!!, true, "已成功领取任务")
            EventBusUtils.sendEvent(EventBusEvent("refresh_uncompleye_taskList", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList", delType))
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
            getTaskDetailData()
        }
        viewModel.claimTaskError.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        }
    }

    /**
     * status takes the picked value so showStatus redraws. A value outside 1 to 3 shows no toast
     * and leaves the status view as it was. The log is fetched again and three list-refresh events
     * go out.
     */
    private fun updateStatusSuccess() {
        status = returnStatus
        when (returnStatus) {
            1 -> ToastUtil.show(mContext!!, "更新任务状态为未开始")
            2 -> ToastUtil.show(mContext!!, "更新任务状态为进行中")
            3 -> ToastUtil.show(mContext!!, "更新任务状态为已完成")
        }
        showStatus()
        viewModel.watchLogList(bindToLifecycle(), accessToken!!, taskId)
        EventBusUtils.sendEvent(EventBusEvent("refresh_uncompleye_taskList", ""))
        EventBusUtils.sendEvent(EventBusEvent("refresh_taskList", delType))
        EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
    }

    /**
     * Switches the header, the recycle bar, the status arrow and the comment input between recycle
     * mode and normal mode. In both modes, a non-blank parentTask shows "belongs to task" in the
     * tip, with two lines and a longer width allowed in recycle mode.
     */
    @SuppressLint("SetTextI18n")
    private fun showDetailTopInfo() {
        if (type == "recycle") {  //回收站
            findViewById<TextView>(R.id.tv_task_deleted_tip).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.task_recycle_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.line4).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_task_status_more).visibility = View.GONE
            taskDisLayout.visibility = View.GONE
            if (isNotBlankAndEmpty(parentTask)) {
                findViewById<TextView>(R.id.tv_task_deleted_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_deleted_tip).maxLines = 2
                findViewById<TextView>(R.id.tv_task_deleted_tip).maxEms = 40
                findViewById<TextView>(R.id.tv_task_deleted_tip).text = "该任务已被删除，不可修改\n属于任务：$parentTask"
            }
        } else {
            // Leaves the "permanently deleted" tip set by dealStatusShow in place and skips the
            // rest of the normal layout.
            if (delStatus == 3) return
            // Taken together, these branches show the "you cannot operate on this task" banner
            // when taskIdentity is 4 and proIdentity is neither 0 nor 1. The exception is a
            // status-4 task whose type is not 0. Example: type 1, status 4, taskIdentity 4,
            // proIdentity 2 hides the banner.
            if(updateDetailBean?.type == 0 && (updateDetailBean?.taskIdentity == 4 && !(updateDetailBean?.proIdentity == 0 || updateDetailBean?.proIdentity == 1))) {
                findViewById<TextView>(R.id.tv_top_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_top_title).text = "您不可对此任务进行操作"
            } else if (updateDetailBean?.status == 4) {
                findViewById<TextView>(R.id.tv_top_title).visibility = View.GONE
            } else if (updateDetailBean?.taskIdentity == 4 && !(updateDetailBean?.proIdentity == 0 || updateDetailBean?.proIdentity == 1)) {
                findViewById<TextView>(R.id.tv_top_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_top_title).text = "您不可对此任务进行操作"
            } else {
                findViewById<TextView>(R.id.tv_top_title).visibility = View.GONE
            }
            findViewById<ConstraintLayout>(R.id.task_recycle_layout).visibility = View.GONE
            findViewById<View>(R.id.line4).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_task_status_more).visibility = View.VISIBLE
            taskDisLayout.visibility = View.VISIBLE
            if (isNotBlankAndEmpty(parentTask)) {
                findViewById<TextView>(R.id.tv_task_deleted_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_deleted_tip).maxLines = 1
                findViewById<TextView>(R.id.tv_task_deleted_tip).maxEms = 26
                findViewById<TextView>(R.id.tv_task_deleted_tip).text = "属于任务：$parentTask"
            }
        }
    }

    /**
     * Redraws the whole screen from one detail response. The order matters: status must be set
     * before freeClaimLayoutShow, dealStatusShow must set type before the header and toolbar read
     * it, and freeClaimLayoutShow must set taskFreeClaimBoolean before childTaskLayoutShow uses
     * it.
     */
    @SuppressLint("SetTextI18n")
    private fun dealTaskDetailShow(bean: TaskDetailBean) {
        updateDetailBean = bean
        if (companyId.isBlank()) {
            companyId = bean.companyId ?: ""
        }
        // A non-zero projectStatus shows a message that the project was deleted and asks the
        // activity to finish.
        if (bean.projectStatus != 0) {
            ToastUtil.showCustomToast(null, mContext!!, true, "此任务所属项目已被删除，无法查看")
            finish()
        }
        // Must come before freeClaimLayoutShow, which reads status rather than bean.status.
        status = bean.status

        //任务难度
        if (isNotBlankAndEmpty(bean.difficult)) {
            // The difficulty text is read as a whole number for the rating bar, so "3" gives 3
            // stars. A blank value shows 0.
            findViewById<ScaleRatingBar>(R.id.srb_task_rating_list).rating = bean.difficult.toInt().toFloat()
        } else {
            findViewById<ScaleRatingBar>(R.id.srb_task_rating_list).rating = 0f
        }
        //任务状态判断
        freeClaimLayoutShow(bean)
        //任务状态
        dealStatusShow(bean)
        // Must be set before showDetailTopInfo, which shows the "belongs to task" tip from it.
        parentTask = bean.parentTask
        val taskCreatorId = bean.creatorId

        //任务成员
        taskJoinerShow(bean)

        // Runs after dealStatusShow, so a delStatus of 2 already shows the recycle-mode header.
        showDetailTopInfo()

        dealDelTaskBottomShow(bean)

        //右上角按钮
        dealTaskTopRightShow(bean)

        taskContent = bean.taskDec
        findViewById<TextView>(R.id.content).text = taskContent

        showStatus()

        projectId = bean.projectId

        //任务等级
        when (bean.level) {
            0 -> {
                findViewById<ImageView>(R.id.iv_task_content_status).setImageResource(R.drawable.rounded_grey_2_bg)
                findViewById<TextView>(R.id.tv_task_content_status).text = "普通"
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_task_content_status).setImageResource(R.drawable.rounded_orange_2_bg)
                findViewById<TextView>(R.id.tv_task_content_status).text = "紧急"
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_task_content_status).setImageResource(R.drawable.rounded_red_2_bg)
                findViewById<TextView>(R.id.tv_task_content_status).text = "非常紧急"
            }
        }

        //截止时间
        taskEndTime = bean.endTime
        if (isNotBlankAndEmpty(taskEndTime)) {
            findViewById<ConstraintLayout>(R.id.cl_task_end_time_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_task_end_time).text = "$taskEndTime 截止"
        } else {
            findViewById<ConstraintLayout>(R.id.cl_task_end_time_layout).visibility = View.GONE
        }
        //创建人信息
        findViewById<TextView>(R.id.tv_task_creator_name).text = bean.userName
        if (isNotBlankAndEmpty(bean.avatar)) {
            ImageLoaderUtils.loadImage(mContext!!, findViewById<CircleImageView>(R.id.iv_task_creator_avatar), bean.avatar)
        }

        //标签信息
        if (!bean.tags.isNullOrEmpty()) {
            // labelList is replaced and the adapter rebuilt on every load. Without tags, an empty
            // list hides the section.
            labelList = bean.tags
            initTaskLabelAdapter()
        } else {
            labelList = ArrayList()
            initTaskLabelAdapter()
        }

        //任务图片
        if (!bean.urls.isNullOrEmpty()) {
            taskPicListContainer.visibility = View.VISIBLE
            taskPicList.clear()
            taskPicList.addAll(bean.urls!!)
            taskDetailPicAdapter.notifyDataSetChanged()
        } else {
            taskPicListContainer.visibility = View.GONE
        }

        //子任务列表
        childTaskLayoutShow(bean)

        //关联内容与任务
        relationTaskShow(bean)
    }

    @SuppressLint("SetTextI18n")
    private fun relationTaskShow(bean: TaskDetailBean) {
        // Each "more" link gets its click listener only when its count is non-zero, so
        // onNoDoubleClick never sees a hidden row.
        if (bean.relationCount != 0) {
            findViewById<ConstraintLayout>(R.id.cl_task_relation_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_task_relation).text = "关联内容(${bean.relationCount}个)"
            findViewById<TextView>(R.id.tv_task_relation_more).setOnClickListener(this)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_task_relation_layout).visibility = View.GONE
        }
        if (bean.associateCount != 0) {
            findViewById<ConstraintLayout>(R.id.cl_task_associate_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_task_associate).text = "该任务被关联${bean.associateCount}次"
            findViewById<TextView>(R.id.tv_task_associate_more).setOnClickListener(this)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_task_associate_layout).visibility = View.GONE
        }
    }

    /**
     * Splits members into the leader (identity 3) and the other joiners. The header count covers
     * every joiner, while the five-column grid gets at most ten.
     */
    @SuppressLint("SetTextI18n")
    private fun taskJoinerShow(bean: TaskDetailBean) {
        joinerList.clear()
        if (!bean.userMembers.isNullOrEmpty()) {
            for (user in bean.userMembers!!) {
                // With several identity-3 members, the last one wins.
                if (user.identity == 3) {  //负责人
                    managerMember = user
                } else {
                    joinerList.add(user)
                }
            }
            if (managerMember != null) {
                findViewById<TextView>(R.id.tv_task_manager_name).text = managerMember!!.userName
                if (isNotBlankAndEmpty(managerMember!!.avatar)) {
                    ImageLoaderUtils.loadImage(mContext!!, findViewById<CircleImageView>(R.id.iv_task_manager_avatar), managerMember!!.avatar)
                }
            }
            if (joinerList.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_task_joiner_layout).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.cl_task_joiner_layout).visibility = View.VISIBLE
                var newJoinerList = ArrayList<TaskDetailMemberBean>()
                findViewById<TextView>(R.id.tv_task_joiner_count).text = "(${joinerList.size}人) >"
                // Example: 14 joiners show "(14人) >" in the header, but only the first 10 go to
                // the adapter.
                if (joinerList.size >= 10) {
                    for (i in 0 until 10) {
                        newJoinerList.add(joinerList[i])
                    }
                } else {
                    newJoinerList = joinerList
                }
                memberAdapter.setSourceList(newJoinerList)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_task_joiner_layout).visibility = View.GONE
        }
    }

    /**
     * delStatus 1 clears recycle mode and 2 turns it on. For 3, the screen shows the
     * permanently-deleted tip and closes one second later.
     */
    private fun dealStatusShow(bean: TaskDetailBean) {
        when (bean.delStatus) {
            1 -> { type = "" }
            2 -> {
                type = "recycle"
                ToastUtil.showCustomToast(null, mContext!!, true, "该任务已被删除")
            }
            3 -> {
                findViewById<TextView>(R.id.tv_task_deleted_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_deleted_tip).maxLines = 1
                findViewById<TextView>(R.id.tv_task_deleted_tip).maxEms = 26
                findViewById<TextView>(R.id.tv_task_deleted_tip).text = "该任务已被彻底删除"
                delStatus = 3
                ToastUtil.showCustomToast(null, mContext!!, true, "此任务已被彻底删除，无法查看")
                // The delayed finish runs through handler, which onDestroy clears so it cannot
                // fire after the screen is gone.
                handler?.postDelayed({ finish() }, 1000)
            }
        }
    }

    /**
     * Only type 1 counts as free-claim. Status 4 replaces the status, leader and joiner rows with
     * the clickable type row. A regular task always shows the status and leader rows.
     */
    private fun freeClaimLayoutShow(bean: TaskDetailBean) {
        taskFreeClaimBoolean = bean.type == 1
        if (taskFreeClaimBoolean) {
            // The reward row appears only when quantizationParameter is 1 and the reward is
            // non-zero.
            if (bean.quantizationParameter == 1 && bean.reward != 0) {
                findViewById<ConstraintLayout>(R.id.cl_task_claim_point_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_point_value).text = bean.reward.toString()
            } else {
                findViewById<ConstraintLayout>(R.id.cl_task_claim_point_layout).visibility = View.GONE
            }

            if (status == 4) {
                findViewById<ConstraintLayout>(R.id.cl_task_status_layout).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_task_type_layout).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_task_manager_layout).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_task_joiner_layout).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.cl_task_status_layout).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_task_type_layout).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_task_manager_layout).visibility = View.VISIBLE
            }
            // The change-type link shows only for status 4 with taskIdentity 1. For any other
            // status, the free-claim view is set to the shown state.
            if (status == 4) {
                if (bean.taskIdentity == 1 && status == 4) {
                    findViewById<TextView>(R.id.tv_task_change_type).visibility = View.VISIBLE
                    setFreeClaimHide()
                } else {
                    setFreeClaimHide()
                    findViewById<TextView>(R.id.tv_task_change_type).visibility = View.GONE
                }
            } else {
                setFreeClaimShow()
                findViewById<TextView>(R.id.tv_task_change_type).visibility = View.GONE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_task_claim_point_layout).visibility = View.GONE
            setFreeClaimHide()
            findViewById<ConstraintLayout>(R.id.cl_task_status_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_task_type_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_task_manager_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Always draws the sub-task count. Create and add buttons are hidden for completed (status 3)
     * or permanently deleted tasks. A free-claim task in status 4 with no sub-tasks hides the
     * whole section.
     */
    @SuppressLint("SetTextI18n")
    private fun childTaskLayoutShow(bean: TaskDetailBean) {
        findViewById<ConstraintLayout>(R.id.cl_task_sub_layout).visibility = View.VISIBLE
        computerChildTaskComplete(bean.sonTaskByType)
        if (bean.delStatus == 3 || status == 3) {
            findViewById<TextView>(R.id.tv_task_sub_create).visibility = View.GONE
            findViewById<TextView>(R.id.tv_task_sub_add).visibility = View.GONE
            findViewById<TextView>(R.id.tv_task_sub_point_tip).visibility = View.GONE
            if (bean.sonTaskByType.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.rv_task_sub_list).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.rv_task_sub_list).visibility = View.VISIBLE
                // The bean's list replaces childTaskList, which keeps the click handler's lookup
                // by position aligned with the adapter.
                childTaskList = bean.sonTaskByType as ArrayList<ChildTaskBean>
                childTaskAdapter.setSourceList(childTaskList)
            }
        } else {
            if (bean.sonTaskByType.isNullOrEmpty()) {
                // With no sub-tasks, the create button shows instead of the add button. Free-claim
                // tasks also get the reward tip.
                if (taskFreeClaimBoolean && status == 4) {
                    findViewById<ConstraintLayout>(R.id.cl_task_sub_layout).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_task_sub_create).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_task_sub_add).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_task_sub_list).visibility = View.GONE
                    if (taskFreeClaimBoolean) {
                        findViewById<TextView>(R.id.tv_task_sub_point_tip).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_task_sub_point_tip).visibility = View.GONE
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_task_sub_point_tip).visibility = View.GONE
                findViewById<TextView>(R.id.tv_task_sub_create).visibility = View.GONE
                findViewById<TextView>(R.id.tv_task_sub_add).visibility = View.VISIBLE
                if (taskFreeClaimBoolean) {
                    findViewById<TextView>(R.id.tv_task_sub_add).text = "+创建子任务\n(注：可以通过分解子任务将奖励分分配给各参与人)"
                } else {
                    findViewById<TextView>(R.id.tv_task_sub_add).text = "+创建子任务"
                }
                findViewById<RecyclerView>(R.id.rv_task_sub_list).visibility = View.VISIBLE
                childTaskList = bean.sonTaskByType as ArrayList<ChildTaskBean>
                childTaskAdapter.setSourceList(childTaskList)
            }
        }
    }

    /**
     * Counts sub-tasks whose status is 3. Example: statuses 3, 2, 3 give "子任务 2/3", and null or
     * empty gives "子任务 0/0".
     */
    @SuppressLint("SetTextI18n")
    private fun computerChildTaskComplete(list: List<ChildTaskBean>?) {
        var childTaskComplete = 0
        if (list == null || list.isEmpty()) {
            findViewById<TextView>(R.id.tv_task_sub_count).text = "子任务 0/0"
        } else {
            for (bean in list) {
                if (bean.status == 3) childTaskComplete += 1
            }
            findViewById<TextView>(R.id.tv_task_sub_count).text = "子任务 $childTaskComplete/${list.size}"
        }
    }

    /**
     * Chooses the toolbar icons for the viewer's identities. Free-claim tasks in status 4 get a
     * claim icon for users who cannot edit. taskIdentity 3 opens the type-change screen with
     * jumpType 1. In recycle mode, the toolbar is hidden and the bottom bar is set instead.
     */
    private fun dealTaskTopRightShow(bean: TaskDetailBean) {
        if (type != "recycle") {
            // Users with none of taskIdentity 1 or 3 and proIdentity 0 or 1 can only claim. For
            // taskIdentity 4, the status arrow and its divider are hidden too.
            if (!(bean.taskIdentity == 1 || bean.taskIdentity == 3 || bean.proIdentity == 0 || bean.proIdentity == 1)) {
                if (bean.type == 1 && bean.status == 4) {
                    setRightImage(R.drawable.icon_task_detail_claim) { showClaimDialog() }
                } else {
                    hideRightImage()
                    hideRightImage2()
                    if (bean.taskIdentity == 4) {
                        findViewById<ImageView>(R.id.iv_task_status_more).visibility = View.GONE
                        findViewById<View>(R.id.line4).visibility = View.GONE
                    }
                }
            } else if (bean.taskIdentity == 3) {
                // This edit icon opens the type-change screen under request 65, and the delete
                // icon is removed.
                setRightImage(R.drawable.icon_task_edit) {
                    val intent = Intent(mContext, TaskTypeChangeActivity::class.java)
                    intent.putExtra("taskDetail", updateDetailBean)
                    intent.putExtra("jumpType", 1)
                    startActivityForResult(intent, 65)
                }
                hideRightImage2()
            } else {
                // Type-0 tasks always get edit and delete, both handled in onNoDoubleClick.
                if (bean.type == 0) {
                    setRightImage(R.drawable.icon_task_edit, this)
                    setRightImage2(R.drawable.icon_task_detail_del, this)
                } else {
                    // A top-level free-claim task in status 4 shows the claim icon for users whose
                    // taskIdentity is not 1. All other free-claim cases show edit. Delete is added
                    // in every case.
                    if (StringUtils.isEmpty(bean.parentTask)) {
                        if (bean.taskIdentity == 1 && bean.status == 4) {
                            setRightImage(R.drawable.icon_task_edit, this)
                        } else if (bean.taskIdentity != 1 && bean.status == 4) {
                            setRightImage(R.drawable.icon_task_detail_claim) { showClaimDialog() }
                        } else {
                            setRightImage(R.drawable.icon_task_edit, this)
                        }
                    } else {
                        setRightImage(R.drawable.icon_task_edit, this)
                    }
                    setRightImage2(R.drawable.icon_task_detail_del, this)
                }
            }
        } else {
            //回收站,下方布局显示
            hideRightImage()
            hideRightImage2()
            // The creator alone sees only restore. proIdentity 0 or 1 then overrides this and
            // shows both restore and permanent delete.
            if (bean.creatorId == userId) {
                findViewById<ConstraintLayout>(R.id.task_recycle_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_delete).visibility = View.GONE
                findViewById<TextView>(R.id.tv_task_recall).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.task_recycle_layout).visibility = View.GONE
            }
            if (bean.proIdentity == 0 || bean.proIdentity == 1) {
                findViewById<ConstraintLayout>(R.id.task_recycle_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_delete).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_task_recall).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs before dealTaskTopRightShow, whose recycle branch sets the delete button again. The
     * later setting decides what is finally shown.
     */
    private fun dealDelTaskBottomShow(bean: TaskDetailBean) {
        //底下布局显示
        if (type == "recycle") {
            if (bean.creatorId == userId) {
                findViewById<TextView>(R.id.tv_task_delete).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_task_delete).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps status 1, 2 and 3 to not started, in progress and done, each with its own icon and
     * colour. Any other value leaves the previous display unchanged.
     */
    private fun showStatus() {
        when (status) {
            1 -> {
                findViewById<ImageView>(R.id.iv_task_status_icon).setImageResource(R.drawable.icon_task_unopen)
                findViewById<TextView>(R.id.tv_task_status_name).text = "未开始"
                findViewById<TextView>(R.id.tv_task_status_name).setTextColor(CommonUtils.getColor(mContext!!, R.color.colorff13b5b1))
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_task_status_icon).setImageResource(R.drawable.icon_task_handing)
                findViewById<TextView>(R.id.tv_task_status_name).text = "进行中"
                findViewById<TextView>(R.id.tv_task_status_name).setTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_task_status_icon).setImageResource(R.drawable.icon_task_complete)
                findViewById<TextView>(R.id.tv_task_status_name).text = "已完成"
                findViewById<TextView>(R.id.tv_task_status_name).setTextColor(CommonUtils.getColor(mContext!!, R.color.colorfff39800))
            }
        }
    }

    override fun showToolBar(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()

        // Drops pending delayed finish() calls before the handler is released, and the next block
        // disposes the hashing subscription.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // 关闭订阅
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }

}
