/*
 * Lets the user turn a task into a regular task (jumpType 0) or adjust only its participants
 * (jumpType 1), and submits the change through CreateTaskViewModel. The task and the mode come in
 * on the launching intent and are read in initImmersion. initLogic then wires clicks and observers
 * and fills the status, manager and member grid from the task. Picker screens come back through
 * onActivityResult and replace the manager or gridViewList. The "完成" action builds the request
 * from status, managerId and gridViewList, and the success observers broadcast refresh events and
 * finish with RESULT_OK. An EventBus removal event for this task blocks any later submission.
 */
package com.belrizo.task.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.bean.TaskDetailBean
import com.norrarix.ddbeslibrary.bean.TaskDetailMemberBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskJoinerListAdapter
import com.belrizo.task.viewmodels.CreateTaskViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskTypeChangeActivity : MyUseBaseActivity() {

    /**
     * Set only from the "taskDetail" extra, and showUpdateData reads it unconditionally. If that
     * extra is missing or is not a TaskDetailBean, this lateinit field stays unset and reading it
     * throws.
     */
    private lateinit var taskDetail: TaskDetailBean

    /**
     * Read from the "jumpType" extra, defaulting to 0. It hides rows in initView and also picks
     * which view-model call changeTask makes.
     */
    private var jumpType = 0 // 0  转常规型任务页面，   1  新增参与人页面

    private lateinit var viewModel: CreateTaskViewModel

    // 1 未开始, 2 进行中, 3 已完成
    private var status = 1

    /**
     * Set only when the manager picker (request 39) returns one. The manager shown at first comes
     * from the task's first member instead.
     */
    private var manager: ProjectJoinerBean? = null

    /**
     * Participants other than the manager. They are shown in the grid and their ids are sent on
     * submit. The list is first filled from task members after the first, then replaced wholesale
     * by picker results.
     */
    private var gridViewList = arrayListOf<TaskDetailMemberBean>()

    private var joinerList = arrayListOf<TaskDetailMemberBean>()

    private var projectId = ""

    /**
     * Starts as the current user's id, then is overwritten by the first task member or a picked
     * manager. This id is dropped from the member ids before submission.
     */
    private var managerId = ""

    private lateinit var memberAdapter: TaskJoinerListAdapter

    /**
     * Passed to the adapter and to the "view more" screen. Nothing here changes it, so it stays
     * false.
     */
    private var isWatch = false

    /**
     * Set by taskRemove. Once true, changeTask refuses to submit, and nothing resets it.
     */
    private var flagRemovedFromTask = false

    private var taskId = ""

    /**
     * Besides the title bar, reads the task and the mode from the intent. The right-hand title is
     * registered with this activity as its click listener and reaches changeTask through
     * onNoDoubleClick.
     */
    override fun initImmersion() {
        setPageTitle("转换为常规任务")
        showBackButton(R.drawable.back_grey)
        setRightTitleColor(CommonUtils.getColor(mContext!!, R.color.main_blue),"完成",this)
        val intent = intent
        if (intent != null){
            val taskDetailSerializable = intent.extras?.getSerializable("taskDetail")
            if (taskDetailSerializable is TaskDetailBean){
                taskDetail = taskDetailSerializable
                taskId = taskDetail.taskId
                projectId = taskDetail.projectId
            }
            jumpType = intent.getIntExtra("jumpType",0)
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_task_type_change
    }

    override fun openArouterReceive(): Boolean {
        return  false
    }

    override fun showToolBar(): Boolean {
        return  true
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        viewModel = getModel(CreateTaskViewModel::class.java)
        // Five member avatars per row; the item decoration below assumes that column count.
        findViewById<RecyclerView>(R.id.taskJoinerGridView).layoutManager = GridLayoutManager(this,5)
        findViewById<RecyclerView>(R.id.taskJoinerGridView).addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Column index within a row of five; only columns 1 to 3 get a right-hand gap.
                val position: Int = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                val index: Int = position % 5
                if (index != 0 && index != 4) {
                    // Gap is (screen width − 28dp − five 60dp cells) / 4, in pixels. Example:
                    // 1080px wide at density 3 gives (1080 − 84 − 900) / 4 = 24px.
                    outRect.set(0, 0, (ScreenUtils.widthPixels(mContext) - DeviceUtil.dip2px(mContext,28f) - DeviceUtil.dip2px(mContext,60f)*5)/4, 0)
                }
            }
        })
        // In participant mode the status and manager rows are hidden, so only the member list can
        // be edited.
        if (jumpType == 1){
            findViewById<TextView>(R.id.topText).text = "注：任务负责人仅可以对任务参与人进行调整"
            findViewById<ConstraintLayout>(R.id.cl_task_status_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_task_manager_layout).visibility = View.GONE
        }
    }

    override fun initLogic() {
        super.initLogic()
        // The current user is the fallback manager when the task has no members. The !! throws if
        // no user id is available.
        val userId = getUserId_2()!!
        managerId = userId
        // The adapter must exist before showUpdateData calls setSourceList on it.
        initAdapter()
        findViewById<ConstraintLayout>(R.id.cl_task_status_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_task_manager_layout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.taskJoinerTitleLayout).setOnClickListener(this)
        getObservable()
        showUpdateData()
    }

    private fun showUpdateData() {
        // Status 4 is not one of the three values dealStatusShow draws, so status keeps its
        // default of 1 in that case.
        if (taskDetail.status != 4){
            status = taskDetail.status
        }
        // The cast requires the task's member list to be an ArrayList. joinerList then refers to
        // that same list.
        joinerList = taskDetail.userMembers as ArrayList<TaskDetailMemberBean>
        dealStatusShow()
        if (joinerList.isEmpty()){//无参与人无责任人
            findViewById<TextView>(R.id.taskManagerText).text  =  ""
            findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.GONE
            findViewById<View>(R.id.line_item_joniner).visibility = View.GONE
        }else {
            if (StringUtils.isNotBlankAndEmpty(joinerList[0].avatar)){
                ImageLoaderUtils.loadImage(mContext!!, findViewById<CircleImageView>(R.id.taskManagerIv),joinerList[0].avatar)
            }
            findViewById<TextView>(R.id.taskManagerText).text  =  joinerList[0].userName
            // The first member is treated as the manager and the rest go to the grid. Example:
            // members [A, B, C] give manager A and grid [B, C].
            managerId = joinerList[0].userId
            if (joinerList.size >= 2){
                findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.VISIBLE
                findViewById<View>(R.id.line_item_joniner).visibility = View.VISIBLE
                // Appends to gridViewList rather than replacing it.
                for (i in 1 until joinerList.size){
                    gridViewList.add(joinerList[i])
                }
                memberAdapter.setSourceList(gridViewList)
            }else{
                findViewById<View>(R.id.line_item_joniner).visibility = View.GONE
                findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.GONE
            }
        }
    }

    private fun getObservable(){
        // On successful conversion, closes the loading dialog, asks three task/project lists to
        // refresh, and returns RESULT_OK.
        viewModel.changTaskToNormalTypeSuccess.observe(this , Observer{
            dismissDialog()
            //通知外面刷新任务列表
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_uncompleye_taskList", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_taskList", 1))
            setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.changTaskToNormalTypeError.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })

        // On member-update success, returns "isChangeMember" = "1" so the caller can tell that
        // members changed.
        viewModel.addTaskMemberSuccess.observe(this , Observer{
            dismissDialog()
            val intent = Intent()
            intent.putExtra("isChangeMember","1")
            setResult(Activity.RESULT_OK,intent)
            finish()
        })
        viewModel.addTaskMemberError.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })
    }

    private fun initAdapter(){
        // The adapter starts on joinerList. It switches to gridViewList through setSourceList when
        // there are extra members.
        memberAdapter = TaskJoinerListAdapter(mContext!!,joinerList)
        findViewById<RecyclerView>(R.id.taskJoinerGridView).adapter = memberAdapter
        memberAdapter.setIsWatch(isWatch)
        //删除，查看更多监听
        memberAdapter.setListener(object :TaskJoinerListAdapter.TaskMemberDelListener{
            override fun delMember(pos: Int) {
                // Removes the entry at pos from the adapter's current data. Grid visibility is
                // then decided from gridViewList.
                memberAdapter.mData.removeAt(pos)
                if (!gridViewList.isEmpty()){
                    findViewById<View>(R.id.line_item_joniner).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.VISIBLE
                }else{
                    findViewById<View>(R.id.line_item_joniner).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.GONE
                }
                memberAdapter.notifyDataSetChanged()
            }

            override fun watchMore() {
                val intent = Intent(mContext!!, TaskAllJoinerShowActivity::class.java)
                intent.putExtra("gridViewList",gridViewList)
                intent.putExtra("isWatch",isWatch)
                // Request code 37; onActivityResult reads back an edited "gridViewList".
                startActivityForResult(intent,37)
            }
        })
    }

    /**
     * Maps status 1, 2 and 3 to an icon, a label and a color. Any other value leaves the views as
     * they were.
     */
    private fun dealStatusShow(){
        when(status){
            1 ->{
                findViewById<ImageView>(R.id.statusIv).setImageResource(R.drawable.icon_task_unopen)
                findViewById<TextView>(R.id.statusText).text = "未开始"
                findViewById<TextView>(R.id.statusText).setTextColor(CommonUtils.getColor(mContext!!, R.color.colorff13b5b1))
            }
            2 -> {
                findViewById<ImageView>(R.id.statusIv).setImageResource(R.drawable.icon_task_handing)
                findViewById<TextView>(R.id.statusText).text = "进行中"
                findViewById<TextView>(R.id.statusText).setTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
            }
            3 ->{
                findViewById<ImageView>(R.id.statusIv).setImageResource(R.drawable.icon_task_complete)
                findViewById<TextView>(R.id.statusText).text = "已完成"
                findViewById<TextView>(R.id.statusText).setTextColor(CommonUtils.getColor(mContext!!, R.color.colorfff39800))
            }
        }
    }

    /**
     * Redraws after a picker returns. The manager row changes only if a manager has been picked;
     * otherwise the row set by showUpdateData stays.
     */
    private fun dealTaskPersonShow() {
        manager?.let {
            if (StringUtils.isNotBlankAndEmpty(it.avatar)){
                ImageLoaderUtils.loadImage(mContext!!, findViewById<CircleImageView>(R.id.taskManagerIv),it.avatar)
            }
            findViewById<TextView>(R.id.taskManagerText).text = it.userName
        }
        if (!gridViewList.isEmpty()){
            findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.VISIBLE
            findViewById<View>(R.id.line_item_joniner).visibility = View.VISIBLE
            memberAdapter.setSourceList(gridViewList)
        }else{
            findViewById<RecyclerView>(R.id.taskJoinerGridView).visibility = View.GONE
            findViewById<View>(R.id.line_item_joniner).visibility = View.GONE
        }
    }

    /**
     * Clicks from the title-bar action and the three rows all arrive here.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == tv_rightTitle){
           changeTask()
        }else if (v == findViewById<ConstraintLayout>(R.id.cl_task_status_layout)){
            selectTaskStatus()
        }else if (v == findViewById<ConstraintLayout>(R.id.cl_task_manager_layout)){
            // Opens the manager picker with request 39 and passes the current managerId so it can
            // be marked.
            val intent = Intent(mContext!!, ProgramJoinerActivity::class.java)
            intent.putExtra("type","manager")
            intent.putExtra("managerId",managerId)
            intent.putExtra("projectId",projectId)
            startActivityForResult(intent,39)
        }else if (v == findViewById<ConstraintLayout>(R.id.taskJoinerTitleLayout)){//参与人
            val intent = Intent(mContext!!, ProgramJoinerActivity::class.java)
            // Passes the ids of the current grid members so the picker can preselect them; request
            // 40.
            val selectedList = arrayListOf<String>()
            gridViewList.forEach {
                selectedList.add(it.userId)
            }
            intent.putExtra("selectedUerList",selectedList)
            intent.putExtra("type","joiner")
            intent.putExtra("projectId",projectId)
            startActivityForResult(intent,40)
        }
    }

    /**
     * Bottom sheet of three choices. Each choice sets status, redraws and closes; cancel only
     * closes.
     */
    private fun selectTaskStatus() {
        val view = View.inflate(mContext!!, R.layout.dialog_task_status, null)
        val dialog: AlertDialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        view.findViewById<ConstraintLayout>(R.id.unStartLayout).setOnClickListener {
            status = 1
            dealStatusShow()
            dialog.dismiss()
        }
        view.findViewById<ConstraintLayout>(R.id.handingLayout).setOnClickListener {
            status = 2
            dealStatusShow()
            dialog.dismiss()
        }
        view.findViewById<ConstraintLayout>(R.id.completeLayout).setOnClickListener {
            status = 3
            dealStatusShow()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code is ignored, so backing out of a picker keeps the current
        // selection.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 37){// 查看更多
                if (data != null){
                    // If the list is absent, gridViewList is kept but the views are still redrawn.
                    if (data.getSerializableExtra("gridViewList") != null){
                        gridViewList = data.getSerializableExtra("gridViewList") as ArrayList<TaskDetailMemberBean>
                    }
                    dealTaskPersonShow()
                }
            }else if (requestCode == 39){//负责人
                // No "manager" extra means none is ticked; the earlier manager then stays.
                data?.takeIf { it.getSerializableExtra("manager") != null }?.let {
                    manager = it.getSerializableExtra("manager") as ProjectJoinerBean
                    managerId = manager!!.userId
                    dealTaskPersonShow()
                }
            }else if (requestCode == 40){//参与人
                data?.let {
                    if (data.getSerializableExtra("gridViewList") != null){
                        gridViewList = data.getSerializableExtra("gridViewList") as ArrayList<TaskDetailMemberBean>
                    }
                    dealTaskPersonShow()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun taskRemove(event: EventBusEvent<String>) {
        // Acts only when the event data equals this task's non-blank id.
        if (event.code == "Removed_from_task") {
            if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(taskId)) {
                if (event.data == taskId)
                    flagRemovedFromTask = true
            }
        }
    }

    private fun changeTask() {
        if (flagRemovedFromTask){
            ToastUtil.showCustomToast(null,mContext!!,true,"您已不在该任务内")
            return
        }
        val users = arrayListOf<String>()
        if (!gridViewList.isEmpty()){
            // Works on a copy so that dropping the manager does not change gridViewList or the
            // grid.
            val members = ArrayList(gridViewList)
            for (i in 0 until members.size){
                // Only the first match is removed. Example: manager B with grid [B, C] sends users
                // [C].
                if (members[i].userId == managerId){
                    members.removeAt(i) // 检测一下选择的责任人是否在参与人中。在就去除
                    break;
                }
            }
            members.forEach {
                users.add(it.userId)
            }
        }
        // Non-cancelable; the success and error observers dismiss it.
        getLoadingDialog("修改任务中",false)
        // Mode 0 sends status, manager and members; the other mode sends only taskId and userIds.
        // getAccessToken()!! throws if there is no token.
        if (jumpType == 0){//转常规型
            val params = HashMap<String,Any>()
            params["taskId"] = taskId
            params["status"] = status
            params["taskManager"] = managerId
            params["taskMembers"] = users
            viewModel.changTaskToNormalType(bindToLifecycle(),getAccessToken()!!,params)
        }else{
            val params = HashMap<String,Any>()
            params["taskId"] = taskId
            params["userIds"] = users
            viewModel.addTaskMember(bindToLifecycle(),getAccessToken()!!,params)
        }
    }
}
