/*
 * Hosts the screen for creating or editing a task or subtask. It reads a TaskJumpBean from the
 * launching intent and fills the form. The user picks status, level, end time, manager, joiners,
 * labels, project and pictures through dialogs and result-returning activities, and the task is
 * then submitted through CreateTaskViewModel. The mode string in type ("create", "quickCreate",
 * "update", "updateChild", "createChild") and the free-claim flags decide which sections show and
 * which request bean is built. Submission runs preCreateTask; when new local pictures exist it
 * then runs a company capacity query, a storage permission request and a multi-file upload, and
 * only after that createTask.
 */
package com.belrizo.task.view

import com.zhy.view.flowlayout.TagFlowLayout
import com.willy.ratingbar.ScaleRatingBar
import com.norrarix.ddbeslibrary.widget.CircleImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.EditText
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.CreateTaskUploadFileBean
import com.norrarix.ddbeslibrary.bean.FreeClaimTaskCreateBean
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.bean.TaskCreateBean
import com.norrarix.ddbeslibrary.bean.TaskDetailBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.bean.TaskJumpBean
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.bean.TaskUpdateBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskJoinerListAdapter
import com.belrizo.task.adapter.TaskLabelFlowAdapter
import com.belrizo.task.adapter.TaskPicAdapter
import com.belrizo.task.viewmodels.CreateTaskViewModel

import java.io.File
import java.util.ArrayList

import kotlin.math.roundToInt


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Form state lives in the fields below and survives the dialogs and child screens this activity
 * opens. onActivityResult writes each child screen's answer back into a field and redraws the
 * affected section. The "完成" title button does nothing until verifyMustComplete finds a manager id
 * and a description.
 */
class CreateTaskActivity : MyUseBaseActivity() {
    /**
     * Each of these view properties calls findViewById on every read, so no view is cached. They
     * only resolve after the content view from getContentViewResId has been set.
     */
    private val bonusEditText: EditText get() = findViewById(R.id.bonusEditText)
    private val cl_task_claim_point_layout: ConstraintLayout get() = findViewById(R.id.cl_task_claim_point_layout)
    private val cl_task_end_time_layout: ConstraintLayout get() = findViewById(R.id.cl_task_end_time_layout)
    private val cl_task_manager_layout: ConstraintLayout get() = findViewById(R.id.cl_task_manager_layout)
    private val endTimeText: TextView get() = findViewById(R.id.endTimeText)
    private val line_item_joniner: View get() = findViewById(R.id.line_item_joniner)
    private val srb_task_rating_list: ScaleRatingBar get() = findViewById(R.id.srb_task_rating_list)
    private val statusIv: ImageView get() = findViewById(R.id.statusIv)
    private val statusText: TextView get() = findViewById(R.id.statusText)
    private val taskDesrcContent: EditText get() = findViewById(R.id.taskDesrcContent)
    private val taskHintLayout: View get() = findViewById(R.id.taskHintLayout)
    private val taskJoinerGridView: RecyclerView get() = findViewById(R.id.taskJoinerGridView)
    private val taskJoinerTitleLayout: ConstraintLayout get() = findViewById(R.id.taskJoinerTitleLayout)
    private val taskLabelLayout: View get() = findViewById(R.id.taskLabelLayout)
    private val taskLevelLayout: View get() = findViewById(R.id.taskLevelLayout)
    private val taskLevelText: TextView get() = findViewById(R.id.taskLevelText)
    private val taskManagerIv: CircleImageView get() = findViewById(R.id.taskManagerIv)
    private val taskManagerText: TextView get() = findViewById(R.id.taskManagerText)
    private val taskTypeLayout: View get() = findViewById(R.id.taskTypeLayout)
    private val taskTypeText: TextView get() = findViewById(R.id.taskTypeText)
    private val tfl_task_label_list: TagFlowLayout get() = findViewById(R.id.tfl_task_label_list)
    private val toProjectLayout: View get() = findViewById(R.id.toProjectLayout)
    private val toProjectText: TextView get() = findViewById(R.id.toProjectText)
    private val topLayout: ConstraintLayout get() = findViewById(R.id.topLayout)

    override fun getContentViewResId(): Int = R.layout.activity_create_task
    /**
     * Assigned in initAdapter. updatePicListView, onActivityResult and the upload progress
     * callback all notify it, so it must exist before any of them runs.
     */
    lateinit var taskPicAdapter: TaskPicAdapter
    /**
     * Holds both pictures taken from the edited task, marked isUploadFlag = true in dealIntent,
     * and photos picked in this session. The picker request and the result handler both limit it
     * to 9 entries.
     */
    var taskPicList: ArrayList<UploadFileBean> = ArrayList()
    /**
     * Rebuilt by preCreateTask from the entries of taskPicList that are not yet uploaded. The
     * capacity check sums the local sizes of exactly these files, and dealUploadEvent uploads
     * exactly these.
     */
    private val uploadingPicList = ArrayList<UploadFileBean>()
    /**
     * Set only from request 39. While it is null, dealTaskPersonShow leaves the manager row as
     * showUpdateData drew it.
     */
    private var manager: ProjectJoinerBean? = null
    /**
     * Bonus points. When editing a free-claim task they are read from the task in dealIntent.
     * createTask overwrites them with the value in bonusEditText.
     */
    private var taskScore = 0
    /**
     * Upper bound for bonusEditText. Only the createChild branch of dealIntent lowers it, to what
     * the parent task can still hand out. A cap of 0 hides the bonus row in taskTypeChangeShow.
     */
    private var scoreMaxValue = 9999999

    private lateinit var taskJumpBean: TaskJumpBean
    /**
     * Whether the task-type row may be offered. It comes from the intent and is refreshed from the
     * project picker result (48).
     */
    private var taskFreeClaimBoolean: Boolean = false
    /**
     * When false, taskTypeChangeShow makes the manager row unclickable. dealIntent clears it when
     * editing a top-level free-claim task whose status is not 4.
     */
    private var isChangeTaskManager: Boolean = true

    private lateinit var viewModel: CreateTaskViewModel
    private lateinit var taskDetail: TaskDetailBean
    /**
     * Screen mode. Checks use both equality and contains("update"), so "update" and "updateChild"
     * share every edit path.
     */
    private var type = "create"
    /**
     * Status code sent with the request. dealStatusShow draws 1 to 3, and dealIntent and
     * taskTypeChangeShow treat 4 as the free-claim state.
     */
    private var status = 1
    private var taskContent = ""
    private var taskRatingValue = 0
    private var level = 0
    /**
     * Kept in display form with 年/月/日 markers. createTask turns it back into dash form before
     * sending.
     */
    private var taskEndTime = ""
    /**
     * Members of the edited task. showUpdateData treats index 0 as the manager and copies the rest
     * into gridViewList.
     */
    private var joinerList = ArrayList<TaskDetailMemberBean>()
    /**
     * Joiners without the manager. createTask sends this list as members, not joinerList.
     */
    private var gridViewList = ArrayList<TaskDetailMemberBean>()
    /**
     * Starts as the logged-in user id in initLogic. It is replaced by the edited task's first
     * member or by the manager picked in request 39.
     */
    private var managerId = ""
    private var projectName = ""
    private var projectId = ""
    private var taskId = ""
    private var labelList = ArrayList<TaskLabelCreateBean>()
    /**
     * Sent as the parent id. It stays "0" unless the screen opens in createChild mode, where it
     * becomes the parent task's id.
     */
    private var parentTaskId = "0"
    /**
     * Whether the task being built is free-claim. It drives section visibility in
     * taskTypeChangeShow and decides which create bean createTask builds.
     */
    var currentFreeClaimTask = false
    /**
     * Set by taskRemove. Once true, createTask shows a toast and sends nothing.
     */
    private var flagRemovedFromTask = false
    /**
     * True when editing a top-level free-claim task still at status 4. It keeps the manager and
     * joiner rows hidden.
     */
    private var isUpdateUnClaimTask: Boolean = false
    private var isWatch : Boolean = false
    private var quantizationParameter : Boolean = false
    private var companyId = ""
    private lateinit var labelAdapter: TaskLabelFlowAdapter
    private lateinit var memberAdapter: TaskJoinerListAdapter
    private var editDelList:ArrayList<String> = arrayListOf() // 编辑任务时被删除的图片文件id列表
    private lateinit var taskPicSelectView: View
    private lateinit var taskPicListView: RecyclerView

    /**
     * Copies the TaskJumpBean extra into the fields; without the extra every field keeps its
     * "create" default. The extra is also read as a TaskDetailBean only when the mode contains
     * "update" or equals "createChild". Called from initImmersion, which sets the page title from
     * the resulting type.
     */
    private fun dealIntent() {
        if (intent != null && intent.extras?.getSerializable(
                "taskDetail"
            ) != null
        ) {
            intent.extras?.getSerializable("taskDetail").let {
                taskJumpBean = it as TaskJumpBean
                taskFreeClaimBoolean = it.freeClaimBoolean
                quantizationParameter = it.quantizationParameterBoolean
                type = it.taskType
                projectId = it.projectId
                projectName = it.projectName ?: ""
                status = it.status
                companyId = it.taskCurrentCompanyId
                // Provisional value. The update and createChild branches below overwrite it from
                // the task's own type.
                currentFreeClaimTask = it.status == 4
                if (type.contains("update") && it is TaskDetailBean) {    //编辑任务
                    val data = it
                    taskDetail = data
                    taskContent = data.taskDec
                    taskEndTime = taskDetail.endTime
                    // Turns the server form into the display form. A value shaped like "yyyy-MM-dd
                    // HH:mm" becomes "yyyy年MM月dd日 HH:mm": the first dash becomes 年, the remaining
                    // dash 月, and the space 日 followed by a space. Values without a dash stay as
                    // they are.
                    if (StringUtils.isNotBlankAndEmpty(taskEndTime) && taskEndTime.contains("-")) {
                        taskEndTime = taskEndTime.replaceFirst("-", "年")
                            .replace("-", "月")
                            .replace(" ", "日 ")
                    }
                    taskId = taskDetail.taskId
                    level = taskDetail.level
                    // Manager first, then joiners, in the order showUpdateData expects.
                    joinerList = taskDetail.userMembers as ArrayList<TaskDetailMemberBean>
                    taskPicList.addAll(taskDetail.urls)
                    // Existing pictures count as uploaded, so preCreateTask does not queue them
                    // and createTask includes them in uploadFile. Their hash is blanked before
                    // they are sent back.
                    taskPicList.forEach {
                        it.isUploadFlag = true
                        it.hash = ""
                    }
                    if (!taskDetail.tags.isNullOrEmpty()) {
                        labelList.addAll(taskDetail.tags)
                    }
                    // Difficulty arrives as a string, and a blank value means 0 stars on the
                    // rating bar.
                    taskRatingValue = if (StringUtils.isNotBlankAndEmpty(data.difficult)) {
                        data.difficult.toInt()
                    } else {
                        0
                    }
                    taskFreeClaimBoolean = data.isClaim == 1
                    quantizationParameter = data.quantizationParameter == 1
                    // Type 1 is the free-claim kind. A top-level task of that kind loses the
                    // manager choice unless its status is 4. At status 4 it counts as an unclaimed
                    // task, which hides manager and joiners.
                    if(data.type == 1){
                        taskScore = data.reward ?: 0
                        if (StringUtils.isEmpty(data.parentTask) && it.status != 4) {
                            isChangeTaskManager = false
                        }
                        isUpdateUnClaimTask = it.status == 4 && StringUtils.isEmpty(data.parentTask)
                    }
                    currentFreeClaimTask = data.type == 1
                } else if (type == "createChild" && it is TaskDetailBean) {
                    taskDetail = it
                    taskFreeClaimBoolean = it.isClaim == 1
                    quantizationParameter = it.quantizationParameter == 1
                    currentFreeClaimTask = it.type == 1
                    // Caps a subtask's bonus by what the parent still has. Example: a parent
                    // reward of 100 with subtasks of 30 and 20 gives a cap of 100 − 50 = 50, and
                    // with no subtasks the cap is 100.
                    if(it.type == 1 && it.quantizationParameter == 1 && it.reward != 0 ){
                        var sonTaskScoreTotal = 0
                        if(taskDetail.sonTaskByType.isNullOrEmpty()){
                            scoreMaxValue = it.reward ?: 0
                        }else{
                            taskDetail.sonTaskByType.forEach {sonTask->
                                sonTaskScoreTotal = sonTaskScoreTotal.plus(sonTask.reward)
                            }
                            if(sonTaskScoreTotal <= it.reward ?: 0){
                                scoreMaxValue = it.reward.minus(sonTaskScoreTotal)
                            }
                        }
                    }else{
                        // Outside the quantized free-claim case, the cap is simply the parent's
                        // reward, or 0 when that is null.
                        scoreMaxValue = it.reward ?: 0
                    }
                    parentTaskId = taskDetail.taskId
                }
            }
        }
    }

    /**
     * Besides setting up the immersion bar, this is where the intent is parsed and the title
     * chosen, so the mode fields are set here. The title button starts grey with an empty action
     * until verifyMustComplete enables it.
     */
    override fun initImmersion() {
        // Pan mode shifts the window so the focused input stays above the soft keyboard.
        mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        showBackButton(R.drawable.back_grey)
        setRightTitleColor(CommonUtils.getColor(mContext!!,R.color.colorCDCDCD),"完成"){
        }
        dealIntent()
        when(type){
            "update"->setPageTitle("编辑任务")
            "create","quickCreate"->setPageTitle("创建新任务")
            "updateChild"->setPageTitle("编辑子任务")
            "createChild"->setPageTitle("创建子任务")
        }
    }

    /**
     * Looks up the picture views and gets the ViewModel. It then lays out both lists: a 5-column
     * grid for joiners and a horizontal row for pictures.
     */
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        taskPicSelectView = findViewById(R.id.icon_pic_select)
        taskPicListView = findViewById(R.id.taskPicListView)
        viewModel = getModel(CreateTaskViewModel::class.java)
        taskJoinerGridView.layoutManager = GridLayoutManager(this, 5)
        taskJoinerGridView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                val params =
                    view.layoutParams as RecyclerView.LayoutParams
                // Column index within a row of 5 items.
                val layoutPosition = params.viewLayoutPosition % 5
                // 每行首尾两列的Item不设置
                if (layoutPosition != 0 && layoutPosition != 4) {
                    // Right gap for the middle three columns. It is the screen width minus 28dp of
                    // padding and five 60dp items, split over 4 gaps. Example at density 1 on a
                    // 400px screen: (400 − 28 − 300) / 4 = 18px.
                    outRect.set(
                        0, 0, (ScreenUtils.widthPixels(mContext) - DeviceUtil.dip2px(
                            mContext,
                            28F
                        ) - DeviceUtil.dip2px(
                            mContext,
                            60F
                        ) * 5) / 4, 0
                    )
                }
            }
        })
        taskPicListView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
    }

    /**
     * Wires the bonus cap first. For a logged-in user it then fills the form, subscribes to the
     * ViewModel, attaches click handlers and applies the type-based visibility. Without a user id
     * the screen closes before any of that runs.
     */
    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        super.initLogic()
        bonusEditText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
              // Empty, blank and "0" inputs are not checked against the cap.
              if(s == null || !StringUtils.isNotBlankAndEmpty(s.toString()) || s.toString() == "0") {
                  return
              }
                // Values above the cap are rejected and the field is cleared. Clearing
                // fires this watcher again with empty text, which returns early at the check
                // above. The hint hides after one second.
                if(s.toString().toInt() > scoreMaxValue ){
                    // Example: with a cap of 50, typing 60 shows the hint with the cap and empties
                    // the field, while typing 50 hides the hint.
                    findViewById<TextView>(R.id.quantizationParamErrorHint).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.quantizationParamErrorHint).text = "(您最多可为这个子任务分配${scoreMaxValue}奖励分)"
                    bonusEditText.setText("")
                    findViewById<TextView>(R.id.quantizationParamErrorHint).postDelayed({
                        findViewById<TextView>(R.id.quantizationParamErrorHint).visibility = View.GONE
                    }, 1000)
              } else{
                    findViewById<TextView>(R.id.quantizationParamErrorHint).visibility = View.GONE
              }
            }
        })
        //未登录 跳出创建页面
        if (userId == null) {
            this.finish()
            return
        }
        // The logged-in user is the default manager, so a new task can be submitted as soon as a
        // description is typed.
        managerId = userId!!
        // taskTypeChangeShow runs last, so its visibility choices win over those made in initData.
        // When editing it also refills bonusEditText.
        initData()
        getDataObservable()
        setClickListener()
        taskTypeChangeShow()
    }

     /**
      * Decides which sections show, based on the mode and the free-claim flags. It is rerun
      * whenever the type dialog or the project picker changes those flags. The type row appears
      * only for new top-level tasks in projects that allow free claim. Free-claim tasks hide the
      * status, manager and joiner rows and may show the bonus row. Regular tasks show those rows
      * and hide the bonus.
      */
     fun taskTypeChangeShow(){
        if(taskFreeClaimBoolean && !type.contains("update") && type != "createChild"){
            taskTypeLayout.visibility = View.VISIBLE
            if(!currentFreeClaimTask){
                taskTypeText.text = "常规任务"
                taskHintLayout.visibility = View.VISIBLE
            }else{
                taskTypeText.text = "自由认领任务"
                taskHintLayout.visibility = View.GONE
            }
        }else{
            taskTypeLayout.visibility = View.GONE
            taskHintLayout.visibility = View.GONE
        }
        if(currentFreeClaimTask){
            topLayout.visibility = View.GONE
            cl_task_manager_layout.visibility = View.GONE
            taskJoinerTitleLayout.visibility = View.GONE
            // Editing a free-claim task or creating a subtask still shows manager and joiners. The
            // exception is editing an unclaimed top-level task.
            if(type != "create" && type != "quickCreate" && !isUpdateUnClaimTask){
                cl_task_manager_layout.visibility = View.VISIBLE
                taskJoinerTitleLayout.visibility = View.VISIBLE
            }
            cl_task_manager_layout.isClickable = isChangeTaskManager
            if(quantizationParameter){
                cl_task_claim_point_layout.visibility = View.VISIBLE
                // When editing, the stored bonus goes back into the field. For a new subtask whose
                // parent has no points left, the bonus row is hidden.
                if(type.contains("update")){
                    bonusEditText.setText(taskScore.toString())
                } else if(type == "createChild" && (scoreMaxValue == 0)){
                    cl_task_claim_point_layout.visibility = View.GONE
                }

            }else{
                cl_task_claim_point_layout.visibility = View.GONE
            }
        }else{
            topLayout.visibility = View.VISIBLE
            cl_task_manager_layout.visibility = View.VISIBLE
            taskJoinerTitleLayout.visibility = View.VISIBLE
            cl_task_claim_point_layout.visibility = View.GONE
        }
        // This last rule wins. Outside "create", the status row shows for any task whose status is
        // not 4, even a free-claim one.
        if(type != "create" && status != 4){ topLayout.visibility = View.VISIBLE }
    }

    /**
     * Builds the adapters first, because showUpdateData feeds memberAdapter and the picture row.
     * It then sets up the project row, the description field and the rating bar.
     */
    private fun initData() {
        initAdapter()
        showUpdateData()
        if (type == "quickCreate") {
            toProjectLayout.visibility = View.VISIBLE
            toProjectText.text = projectName
        } else {
            toProjectLayout.visibility = View.GONE
        }
        // While a finger is down on the description field, its parents may not intercept the
        // gesture, so the field can scroll its own text. Lifting the finger or a cancel hands
        // scrolling back. Returning false lets the field still handle the touch itself.
        taskDesrcContent.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        taskDesrcContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Every edit to the description re-checks whether the submit button is active.
            override fun afterTextChanged(p0: Editable?) {
                verifyMustComplete()
            }
        })
        if (type.contains("update")) {
            srb_task_rating_list.rating = taskRatingValue.toFloat()
        }
        // Stars are stored as a rounded whole number; for example, 2.5 becomes 3.
        srb_task_rating_list.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            taskRatingValue = rating.roundToInt()
        }
    }

    /**
     * The adapter shares labelList, so result 50 only has to refill that list and notify it.
     */
    private fun initTaskLabelAdapter() {
        labelAdapter = TaskLabelFlowAdapter(mContext!!,labelList)
        tfl_task_label_list.adapter = labelAdapter
    }

    private fun initAdapter() {

        // Both callbacks use positions in taskPicList, which the adapter shares.
        taskPicAdapter = TaskPicAdapter(this, taskPicList, R.layout.item_task_pic, object :  TaskPicAdapter.OnTaskPicListener{
           // Opens a preview at the tapped position and passes every picture's fileUrl in list
           // order.
           override fun onShow(pos: Int) {
               val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
               val urlList = ArrayList<String>()
               taskPicList.forEach {
                   urlList.add(it.fileUrl)
               }
               val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(pos, urlList,true)
               val bundle = Bundle()
               bundle.putSerializable("previewData", previewDataBean)
               intent.putExtras(bundle)
               mContext!!.startActivity(intent)
           }

           // Removes the picture and records its fileId in editDelList, which the edit request
           // sends. An id already in the list is not added twice. updatePicListView then
           // re-enables the add button once the count drops below 9.
           override fun onDel(pos: Int) {
               val data = taskPicList.removeAt(pos)
               if( editDelList.isNotEmpty()){
                   if(!editDelList.contains(data.fileId)){
                       editDelList.add(data.fileId)
                   }
                }else{
                   editDelList.add(data.fileId)
               }
               updatePicListView()
           }

       } )
        taskPicListView.adapter = taskPicAdapter
        // The member adapter starts on joinerList. showUpdateData and dealTaskPersonShow later
        // switch it to gridViewList.
        memberAdapter = TaskJoinerListAdapter(mContext!!, joinerList)
        findViewById<RecyclerView>(R.id.taskJoinerGridView).adapter = memberAdapter
        memberAdapter.setIsWatch(isWatch)
        memberAdapter.setListener(object : TaskJoinerListAdapter.TaskMemberDelListener{
            // Removes the entry from the adapter's own list. The grid and its divider are hidden
            // once gridViewList is empty.
            override fun delMember(pos: Int) {
                memberAdapter.mData.removeAt(pos)
                if(gridViewList.isNotEmpty()){
                    line_item_joniner.visibility = View.VISIBLE
                    taskJoinerGridView.visibility = View.VISIBLE
                }else{
                    line_item_joniner.visibility = View.GONE
                    taskJoinerGridView.visibility = View.GONE
                }
                memberAdapter.notifyDataSetChanged()
            }

            override fun watchMore() {
                // Shows all joiners in a separate screen. Its edited list comes back as request
                // 37.
                val intent = Intent(mContext!!, TaskAllJoinerShowActivity::class.java)
                intent.putExtra("gridViewList",gridViewList)
                intent.putExtra("isWatch",isWatch)
                startActivityForResult(intent, 37)
            }
        })
        initTaskLabelAdapter()
        // The label flow is hidden when there are no labels to draw.
        if(labelList.isEmpty()){
            tfl_task_label_list.visibility = View.GONE
        }else{
            tfl_task_label_list.visibility = View.VISIBLE
        }
    }

    /**
     * Draws status and pictures in every mode. Only when editing does it also fill the stored
     * description, end time, manager, joiners and level, and then refresh the submit button.
     */
    private fun showUpdateData() {
        dealStatusShow()
        updatePicListView()
        if (type.contains("update")) {
            if (StringUtils.isNotBlankAndEmpty(taskContent)) {
                taskDesrcContent.setText(taskContent)
            }
            endTimeText.text = taskEndTime
            // The first member is shown as manager and becomes managerId, and members from index 1
            // on fill gridViewList. Example: three members give one manager and two joiners, while
            // a single member hides the joiner grid.
            if (!joinerList.isNullOrEmpty()) {
                if(StringUtils.isNotBlankAndEmpty(joinerList[0].avatar)) {
                    ImageLoaderUtils.loadImage(mContext!!, taskManagerIv, joinerList[0].avatar)
                }
                taskManagerText.text = joinerList[0].userName
                managerId = joinerList[0].userId
                if (joinerList.size >= 2) {
                    taskJoinerGridView.visibility = View.VISIBLE
                    line_item_joniner.visibility = View.VISIBLE
                    for (i in 1 until joinerList.size) {
                        gridViewList.add(joinerList[i])
                    }
                    memberAdapter.setSourceList(gridViewList)
                } else {
                    line_item_joniner.visibility = View.GONE
                    taskJoinerGridView.visibility = View.GONE
                }
            } else {
                taskManagerText.text = ""
                taskJoinerGridView.visibility = View.GONE
                line_item_joniner.visibility = View.GONE
            }
            dealLevelShow()
            verifyMustComplete()
        }
    }

    /**
     * Level 0 and any unknown value both show the ordinary label.
     */
    private fun dealLevelShow() {
        taskLevelText.text = when (level) {
            1 -> "紧急"
            2 -> "非常紧急"
            0 -> "普通"
            else -> "普通"
        }
    }

    /**
     * Only statuses 1 to 3 change the status row. Other values, such as 4, leave it as it was.
     */
    private fun dealStatusShow() {
        when (status) {
            1 -> {
                statusIv.setImageResource(R.drawable.icon_task_unopen)
                statusText.text = "未开始"
                statusText.setTextColor(CommonUtils.getColor(mContext!!, R.color.colorff13b5b1))
            }
            2 -> {
                statusIv.setImageResource(R.drawable.icon_task_handing)
                statusText.text = "进行中"
                statusText.setTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
            }
            3 -> {
                statusIv.setImageResource(R.drawable.icon_task_complete)
                statusText.text = "已完成"
                statusText.setTextColor(CommonUtils.getColor(mContext!!, R.color.colorfff39800))
            }
        }
    }

    /**
     * Registers one observer per ViewModel result. All of them use this activity as lifecycle
     * owner.
     */
    private fun getDataObservable() {
        viewModel.searchCompanyCapacitySuccess.observe(this, Observer { capacityBean ->
            hideLoading()
            // Free space is capacity minus used. It is compared with the byte lengths of the
            // queued local files, and an equal total still counts as enough.
            val wasLeft = (capacityBean.capacity - capacityBean.used)
            var uploadSize = 0L
            uploadingPicList.forEach { uploadFile ->
                uploadSize += File(uploadFile.fileUrl).length()
            }
            if (uploadSize <= wasLeft) {
                haveCapacity(uploadingPicList)
            } else {
                // When there is not enough space, a dialog is shown and submission stops here.
                // Confirming only clears the loading state.
                val dialog = BaseCenterDialogHelper(
                    this,
                    onBindView = CapacityDialogView(this),
                    onConfirm = { hideLoading() },
                    onCancel = {}
                )
                dialog.initView()
                dialog.show(true)
            }
        })

        viewModel.searchCompanyCapacityError.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })

        viewModel.createTaskObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, "创建任务成功")
            // Creation always refreshes the task list, and it refreshes the program list unless
            // the task was created as completed (status 3). A non-blank result is used as the new
            // task id. Quick creation then opens that task's details, and subtask creation
            // refreshes the parent's details; both also send extra refresh events.
            if (status != 3) EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList",1))
            if(StringUtils.isNotBlankAndEmpty(it)) {
                if (type == "quickCreate") {
                    // 快速创建跳转详情
                    EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
                    EventBusUtils.sendEvent(EventBusEvent("refresh_uncompleye_taskList", ""))
                    EventBusUtils.sendEvent(EventBusEvent("refresh_taskList",1))
                    val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                    intent.putExtra("taskId", it)
                    intent.putExtra("companyId", companyId)
                    startActivity(intent)
                } else if(type == "createChild"){
                    // 子任务创建返回 刷新父亲任务详情数据
                    EventBusUtils.sendEvent(EventBusEvent("refresh_taskDetail",1))
                    EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
                    EventBusUtils.sendEvent(EventBusEvent("refresh_uncompleye_taskList", ""))
                    EventBusUtils.sendEvent(EventBusEvent("refresh_taskList",1))
                }
            }
            // The screen closes after every successful creation, including the quick-create case
            // that has just opened the details.
            finish()
        })
        viewModel.createTaskErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
        // A successful edit refreshes the lists and the details screen before closing.
        viewModel.updateTaskObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, "修改任务成功")
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_uncompleye_taskList", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList",1))
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskDetail",1))
            finish()
        })
        viewModel.updateTaskErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    /**
     * Redraws the manager and joiner rows after a picker returns. The manager row only changes
     * when a manager has been picked.
     */
    private fun dealTaskPersonShow() {
        manager?.let {
            if(StringUtils.isNotBlankAndEmpty(it.avatar)) {
                ImageLoaderUtils.loadImage(mContext!!, taskManagerIv, it.avatar)
            }
            taskManagerText.text = it.userName
        }
        if (gridViewList.isNotEmpty()) {
            taskJoinerGridView.visibility = View.VISIBLE
            line_item_joniner.visibility = View.VISIBLE
            memberAdapter.setSourceList(gridViewList)
        } else {
            taskJoinerGridView.visibility = View.GONE
            line_item_joniner.visibility = View.GONE
        }
    }

    /**
     * taskPicSelectView is not wired here. updatePicListView attaches or removes its listener
     * depending on the picture count.
     */
    private fun setClickListener() {
        topLayout.setOnClickListener(this)
        cl_task_end_time_layout.setOnClickListener(this)
        cl_task_manager_layout.setOnClickListener(this)
        taskJoinerTitleLayout.setOnClickListener(this)
        taskLevelLayout.setOnClickListener(this)
        toProjectLayout.setOnClickListener(this)
        taskLabelLayout.setOnClickListener(this)
        taskTypeLayout.setOnClickListener(this)

    }

    /**
     * Routes clicks from the views registered in setClickListener and updatePicListView. Child
     * screens answer through onActivityResult with these request codes: 38 end time, 39 manager,
     * 40 joiners, 48 project, 50 labels.
     */
    override fun onNoDoubleClick(v: View) {
        when (v) {
            topLayout -> {  //选择任务状态
                selectTaskStatus()
            }
            cl_task_end_time_layout -> {    //跳转到选择时间页面
                val intent = Intent(mContext!!, SelectTaskEndTimeActivity::class.java)
                intent.putExtra("taskEndTime", taskEndTime)
                startActivityForResult(intent, 38)
            }
            cl_task_manager_layout -> { //选择任务负责人
                val intent = Intent(mContext!!, ProgramJoinerActivity::class.java)
                intent.putExtra("type", "manager")
                intent.putExtra("managerId", managerId)
                intent.putExtra("projectId", projectId)
                startActivityForResult(intent, 39)
            }
            taskJoinerTitleLayout -> { //为任务添加参与人
                val intent = Intent(mContext!!, ProgramJoinerActivity::class.java)
                // Only the joiners' user ids are passed as the current selection.
                val gridUeList = ArrayList<String>()
                gridViewList.forEach { data ->
                    gridUeList.add(data.userId)
                }
                intent.putExtra("selectedUerList", gridUeList)
                intent.putExtra("type", "joiner")
                intent.putExtra("projectId", projectId)
                startActivityForResult(intent, 40)
            }
            taskLevelLayout -> {//选择任务重要性
                selectTaskLevel()
            }
            toProjectLayout -> {// 快速创建 选择 项目
                val intent = Intent(mContext!!, SelectProjectActivity::class.java)
                intent.putExtra("selectProjectId", projectId)
                startActivityForResult(intent, 48)
            }
            taskPicSelectView -> {//选择图片
                dealImageClick()
            }
            taskLabelLayout -> {
                // The label list is opened with projectId, so quick creation requires a project to
                // be picked first.
                if(type == "quickCreate" && StringUtils.isEmpty(projectId)){
                    ToastUtil.show(mContext!!,"请您先选择任务归属的项目再进行添加标签操作")
                    return
                }
                val intent = Intent(mContext!!, TaskLabelSelectListActivity::class.java)
                intent.putExtra("labelList", labelList)
                intent.putExtra("projectId", projectId)
                startActivityForResult(intent, 50)
            }
            taskTypeLayout -> {
                // Either choice only flips currentFreeClaimTask and reruns taskTypeChangeShow. No
                // entered data is cleared.
                val dialog = object : DialogHolder(this@CreateTaskActivity, R.layout.dialog_creat_task_select_claim_type) {
                    override fun bindView(dialogView: View) {
                        dialogView.findViewById<View>(R.id.commonTaskLayout).setOnClickListener {
                            currentFreeClaimTask = false
                            taskTypeChangeShow()
                            dialog?.dismiss()
                        }
                        dialogView.findViewById<View>(R.id.freeClaimTaskLayout).setOnClickListener {
                            currentFreeClaimTask = true
                            taskTypeChangeShow()
                            dialog?.dismiss()
                        }
                    }
                }
                dialog.initView()
                dialog.show(true)
            }
        }
    }

    /**
     * Maps the three choices to levels 0, 1 and 2. Cancel leaves the level unchanged.
     */
    private fun selectTaskLevel() {
        val view = View.inflate(mContext!!, R.layout.dialog_task_level, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        view.findViewById<View>(R.id.unStartLayout).setOnClickListener {
            level = 0
            dealLevelShow()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.handingLayout).setOnClickListener {
            level = 1
            dealLevelShow()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.completeLayout).setOnClickListener {
            level = 2
            dealLevelShow()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Maps the three choices to statuses 1, 2 and 3 and redraws the status row. Cancel changes
     * nothing.
     */
    private fun selectTaskStatus() {
        val view = View.inflate(mContext!!, R.layout.dialog_task_status, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        view.findViewById<View>(R.id.unStartLayout).setOnClickListener {
            status = 1
            dealStatusShow()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.handingLayout).setOnClickListener {
            status = 2
            dealStatusShow()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.completeLayout).setOnClickListener {
            status = 3
            dealStatusShow()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Asks the picker for at most the free slots, 9 minus the current count; for example, 6
     * pictures allow 3 more.
     */
    private fun dealImageClick(camera: String = "") {
        PictureNewHelper.beforeSelectPhoto(this, camera,false, 9 - taskPicList.size)
    }

    /**
     * Only OK results are handled, so a cancelled child screen leaves every field as it was. super
     * is still called for all request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                50 -> {//标签列表
                    if (data != null) {
                        // The returned list replaces the previous labels, and an empty list hides
                        // the flow. When no data comes back, the flow is hidden but labelList is
                        // kept.
                        labelList.clear()
                        val newLabelDataList = data.getSerializableExtra("labelList") as ArrayList<TaskLabelCreateBean>
                        if (newLabelDataList.isNotEmpty()) {
                            labelList.addAll(newLabelDataList)
                            labelAdapter.notifyDataChanged()
                            tfl_task_label_list.visibility = View.VISIBLE
                        }else{ tfl_task_label_list.visibility = View.GONE }
                    } else {tfl_task_label_list.visibility = View.GONE}
                }
                48 -> {//更改添加任务所属项目
                    if (data != null) {
                        val selectId = data.getStringExtra("selectProjectId")
                        // A blank id is ignored. Switching to a different project resets the task
                        // to the regular type. The project's free-claim and quantization flags are
                        // applied only when a project name comes back as well.
                        if (!StringUtils.isNotBlankAndEmpty(selectId)) {return}
                        if (projectId != selectId ) {currentFreeClaimTask = false}
                        projectId = selectId ?: ""
                        if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("selectProjectName"))) {
                            projectName = data.getStringExtra("selectProjectName") ?: ""
                            taskFreeClaimBoolean = data.getBooleanExtra("taskFreeClaimBoolean", false)
                            quantizationParameter = data.getBooleanExtra("quantizationParameter", false)
                            taskTypeChangeShow()
                            toProjectText.text = projectName
                        }
                    }
                }
                37 -> {// 配置子任务参与人
                    if (data != null) {
                        if ((data.getSerializableExtra("gridViewList")) != null) {
                            // A returned list replaces gridViewList. Without one, the old joiners
                            // are simply redrawn.
                            gridViewList = data.getSerializableExtra("gridViewList") as ArrayList<TaskDetailMemberBean>
                        }
                        dealTaskPersonShow()
                        verifyMustComplete()
                    }
                }
                38 -> {// 选择 任务截止时间
                    if (data != null) {
                        // Stored as returned. createTask converts it to dash form only if it
                        // carries the 年/月/日 markers.
                        taskEndTime = data.getStringExtra("taskEndTime") ?: ""
                        endTimeText.text = taskEndTime

                    }
                }
                39 -> {// 配置子任务负责人
                    // No "manager" extra means none is ticked; the earlier manager then stays.
                    if (data != null && data.getSerializableExtra("manager") != null) {
                        manager = (data.getSerializableExtra("manager")!!) as ProjectJoinerBean
                        managerId = manager!!.userId
                        dealTaskPersonShow()
                        verifyMustComplete()
                    }
                }
                40 -> {// 配置子任务 选择项目参与人
                    if (data != null) {
                        if ((data.getSerializableExtra("gridViewList")) != null) {
                            gridViewList = data.getSerializableExtra("gridViewList") as ArrayList<TaskDetailMemberBean>
                        }
                        dealTaskPersonShow()
                        verifyMustComplete()
                    }
                }
                3 -> {// 悬浮相册返回 任务配图 无需检验是否完善必填项
                    if (data != null) {
                        val photoList = PictureNewHelper.afterSelectPhotoInfo(data)
                        if (photoList.isNotEmpty()) {
                            // The 9-picture limit is checked here only when pictures already
                            // exist, because the picker request was already capped by
                            // dealImageClick. Example: 7 existing plus 3 picked makes 10, so the
                            // whole batch is rejected.
                            if (taskPicList.size > 0) {
                                if (taskPicList.size + photoList.size > 9) {
                                    ToastUtil.show(mContext!!, "最多添加9张图片")
                                    return
                                }
                            }
                            showLog("task pics new helper" + GsonUtil.toJson(photoList))
                            // Each picked photo becomes a bean built from its file name and
                            // compressed path. dealUploadEvent later matches upload results by
                            // that path.
                            photoList.forEach {
                                this.taskPicList.add(
                                    UploadFileBean(
                                        "",
                                        "",
                                        it["fileName"] as String,
                                        it["compressPath"] as String
                                    )
                                )
                            }

                            showLog("task pics " + GsonUtil.toJson(taskPicList))
                            taskPicAdapter.notifyDataSetChanged()
                            updatePicListView()
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The picture row shows only when it has entries.
     */
    private fun updatePicListView(){
        if (taskPicList.size > 0) {
            if(taskPicListView.visibility != View.VISIBLE) {taskPicListView.visibility = View.VISIBLE}
        } else { if(taskPicListView.visibility != View.GONE) {taskPicListView.visibility = View.GONE} }
        //满9张时添加按钮不可点击
        if (taskPicList.size == 9) { taskPicSelectView.setOnClickListener(null) } else { taskPicSelectView.setOnClickListener(this) }
    }

    /**
     * The submit action is attached only while a manager id and a non-blank description are both
     * present. Otherwise the button is greyed out with an empty action.
     */
    private fun verifyMustComplete() {
        if (managerId.isNotEmpty() && StringUtils.isNotBlankAndEmpty(taskDesrcContent.text.toString())) {
            setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.color666666), "完成") {
                preCreateTask()
            }
        } else {
            setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.colorCDCDCD), "完成") {}
        }
    }

    /**
     * Starts submission by queueing every picture not yet uploaded. With none queued, the task is
     * sent at once. Otherwise the company's storage is checked first, and the flow continues in
     * the capacity observer.
     */
    @SuppressLint("SetTextI18n")
    private fun preCreateTask() {
        showLoading("创建任务中",false)
        uploadingPicList.clear()
        if (taskPicList.isNotEmpty()) {
            for (i in taskPicList.indices) {
                if (!taskPicList[i].isUploadFlag) {
                    uploadingPicList.add(taskPicList[i])
                }
            }
        }
        if (uploadingPicList.isNotEmpty()) {
            viewModel.searchCompanyCapacity(bindToLifecycle(), accessToken!!,companyId)
        } else { createTask() }
    }

    /**
     * Upload requires read and write storage permission. When permission is granted the queued
     * files are uploaded; when it is denied only a toast is shown.
     */
    private fun haveCapacity(uploadingPicList: ArrayList<UploadFileBean>) {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionUtils.requestPermissionActivity(
            this,
            permissions,
            "选取图片需要您授权读写",
            { dealUploadEvent(uploadingPicList) },
            { toastShort(this, "选取图片需要您授权读写") }
        )
    }

    fun dealUploadEvent(uploadingPicList: ArrayList<UploadFileBean>) {
            // Uploads the queued files to the PAN file type, with progress, success and failure
            // callbacks.
            FileUploadUtil.uploadMultiFileWithProgress({ filePath, _, _, progress ->
                showLog("进度回调 异步线程中 需要在UI线程中更新UI $progress")
                // The progress update runs on the UI thread. The picture is found by comparing its
                // fileUrl with the reported path, and only that row is redrawn.
                runOnUiThread {
                    val uploadingPic = taskPicList.firstOrNull { it.fileUrl == filePath }
                    if(uploadingPic != null){
                        uploadingPic.process = progress
                        taskPicAdapter.notifyItemChanged(taskPicList.indexOf(uploadingPic))
                    }
                }
            }, { resultList ->
                // Results come in as the uploads finish, so each is matched to its picture by path.
                val results = resultList.associateBy { it.filePath }
                uploadingPicList.forEach { pic ->
                    results[pic.fileUrl]?.let { result ->
                        pic.fileId = result.fileId
                        pic.hash = result.hash
                        pic.isUploadFlag = true
                    }
                }
                // createTask runs once all results are in. A queued picture without a matching
                // result stays unmarked and is left out of uploadFile.
                createTask()
            }, {
                // On failure the loading state is cleared and nothing is submitted.
                toastShort(this, "图片上传失败")
                hideLoading()
            }, TosFileType.PAN, uploadingPicList)
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

    /**
     * Sets the flag when an event reports removal from the task being edited. For new tasks taskId
     * is empty, so the flag never gets set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun taskRemove(event: EventBusEvent<String>) {
        if(event.code == "Removed_from_task"){
            if(StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(taskId) && event.data == taskId){
                //是否在当前任务内
                flagRemovedFromTask = true
            }
        }
    }

    /**
     * Builds and sends the request. The end time goes from display form to dash form, only
     * uploaded pictures are included, labels go as ids, and joiners go as user ids with the
     * manager taken out.
     */
    fun createTask(){
        if(flagRemovedFromTask){
            ToastUtil.showCustomToast(null,mContext!!,true,"您已不在该任务内")
            return
        }
        //接口入参更新
        taskContent = taskDesrcContent.text.toString()
        var taskEndTimeNew = taskEndTime
        // Example: "yyyy年MM月dd日 HH:mm" becomes "yyyy-MM-dd HH:mm".
        if (StringUtils.isNotBlankAndEmpty(taskEndTimeNew) && taskEndTime.contains("年") && taskEndTime.contains(
                "月"
            ) && taskEndTime.contains("日")
        ) {
            taskEndTimeNew = taskEndTime.replace("年", "-").replace("月", "-").replace("日", "")
        }
        val uploadFile = ArrayList<CreateTaskUploadFileBean>()
        taskPicList.forEach {
            if (it.isUploadFlag) {
                uploadFile.add(CreateTaskUploadFileBean(it.fileId, it.hash, it.fileName))
            }
        }
        val labelIdsList = ArrayList<String>()
        if(labelList.isNotEmpty()){
            labelList.forEach {
                labelIdsList.add(it.tagId)
            }
        }
        val userList = ArrayList<String>()
        if (gridViewList.isNotEmpty()) {
            // 编辑重建任务 过滤 负责人 和成员重复
            for(i in 0 until gridViewList.size){
                // Only the first joiner equal to the manager is removed. The removal happens on
                // gridViewList itself, not on a copy.
                if(gridViewList[i].userId == managerId){
                    gridViewList.removeAt(i)
                    break;
                }

            }
            // 列表参与人添加
            gridViewList.forEach {
                userList.add(it.userId)
            }
        }
        // The bonus is read from the field for free-claim tasks and for quantized edits, where a
        // blank field gives 0. Every other case sends 0.
        val score = if((currentFreeClaimTask) || (type.contains("update") && quantizationParameter)){
            if(StringUtils.isNotBlankAndEmpty(bonusEditText.text.toString())){
                bonusEditText.text.toString().toInt()
            }else{
                0
            }
        }else{
            0
        }
        taskScore = score
        if (type.contains("update")) {
            if(StringUtils.isNotBlankAndEmpty(taskEndTimeNew)){
                // Counts the colons in the time. A value with one colon (hours and minutes) gets
                // ":00" appended as seconds; for example, "yyyy-MM-dd HH:mm" gains ":00". A value
                // that already has seconds is left unchanged.
                var i = 0
                var j = taskEndTimeNew.indexOf(":")
                while (j >= 0){
                    i++
                    j = taskEndTimeNew.indexOf(":",j + 1)
                }
                if(i == 1){
                    taskEndTimeNew += ":00"
                }
            }
            //编辑任务
            val requestBean = TaskUpdateBean(
                taskEndTimeNew,
                level,
                status,
                taskContent,
                labelIdsList,
                taskId,
                managerId,
                userList,
                uploadFile,
                if(uploadFile.isEmpty()){1}else{0},
                taskRatingValue,
                taskScore,
                editDelList,
            )
            // Besides the form values, the edit request carries editDelList and a flag that is 1
            // when no pictures remain and 0 otherwise.
            showLoading()
            viewModel.updateTask(bindToLifecycle(), accessToken!!, requestBean)
        } else {
            if (type == "quickCreate" && projectId.isBlank()) {
                //快速创建需检验是否有选择所属项目
                toastShort(this, "请选择归属项目")
                return
            }
            // New tasks always get ":00" appended to a non-blank time, without the colon count
            // used for edits.
            val timeFull = if(StringUtils.isNotBlankAndEmpty(taskEndTimeNew)){
                "$taskEndTimeNew:00"
            }else{
                taskEndTimeNew
            }
            // Free-claim tasks are sent as FreeClaimTaskCreateBean with the bonus score and a
            // constant 1. Regular tasks use TaskCreateBean, which carries no score.
            if(currentFreeClaimTask){
                val createTaskBean = FreeClaimTaskCreateBean(
                    timeFull,
                    taskRatingValue,
                    1,
                    taskScore,
                    level,
                    parentTaskId,
                    projectId,
                    status,
                    taskContent,
                    labelIdsList,
                    managerId,
                    userList,
                    uploadFile
                )
                showLoading()
                viewModel.createFreeClaimTask(bindToLifecycle(), accessToken!!, createTaskBean)
            }else {
                //新创建任务
                val createTaskBean = TaskCreateBean(
                    timeFull,
                    level,
                    parentTaskId,
                    projectId,
                    status,
                    taskContent,
                    labelIdsList,
                    managerId,
                    userList,
                    uploadFile,
                    taskRatingValue
                )
                showLoading()
                viewModel.createTask(bindToLifecycle(), accessToken!!, createTaskBean)
            }
        }
    }
}
