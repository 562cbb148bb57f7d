/*
 * Shows a project's recycle bin of deleted tasks on two tabs, status 1 and status 2, and lets the
 * user restore a task or delete it for good. Every list load goes through getTaskRecycleList,
 * which opens a loading dialog and calls the view model with the current page, status, projectId
 * and relate values. Results come back through the LiveData observers set up in getDataObservable,
 * which close the dialog and then either fill the adapter or show the empty layout. Restore and
 * delete each ask for confirmation, call the view model, and on success post a "refresh_taskList"
 * event with the current status and reload the list. initLogic uses viewModel and emptyLayout, so
 * initView must run before it.
 */
package com.belrizo.task.view

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.TaskRecycleBean
import com.norrarix.ddbeslibrary.bean.TaskRecycleListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskRecycleListAdapter
import com.belrizo.task.viewmodels.TaskRecycleHomeViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskRecycleHomeActivity : MyUseBaseActivity() {
    /**
     * Sent with every list request; nothing in this class changes it from 0.
     */
    private var page = 0
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    private val contentViewResId = R.layout.activity_task_recycle
    lateinit var adapter : TaskRecycleListAdapter
    private lateinit var emptyLayout : View
    /**
     * 1 selects the left tab and 2 the right tab. It is sent with each list request and passed to
     * the detail screen as delType.
     */
    private var status = 1
    lateinit var viewModel : TaskRecycleHomeViewModel
    /**
     * Holds the status 1 list. The adapter is built on it, and a successful status 1 load replaces
     * it with the response list.
     */
    private var recycleList = arrayListOf<TaskRecycleBean>()
    /**
     * Holds the status 2 list and is replaced the same way when a status 2 load succeeds.
     */
    private var otherDelList = arrayListOf<TaskRecycleBean>()
    private var projectId = ""
    private var companyId = ""
    /**
     * Toggles between 1 and 2 with each tap on dealOwnLayout; the check image is selected exactly
     * when it is 2.
     */
    private var relate = 1

    override fun initImmersion() {
        setPageTitle("回收站")
        showBackButton(R.drawable.back_grey)
        // finish() does not return from this method, so the companyId extra is still read after a
        // missing projectId.
        if (intent.getStringExtra("projectId").isNullOrBlank()){
            finish()
        }else{
            projectId = intent.getStringExtra("projectId") ?: ""
        }
        if (intent.getStringExtra("companyId").isNullOrBlank()){
            finish()
        }else{
            companyId = intent.getStringExtra("companyId") ?: ""
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // status starts at 1 here, so the first layout highlights the left tab.
        if (status == 1) selectOwn() else selectOther()
        (findViewById<RecyclerView>(R.id.recycleListRv)).layoutManager = LinearLayoutManager(this)
        initEmptyLayout()
        // Assigned here because initLogic registers observers on it and sends the first request.
        viewModel = getModel(TaskRecycleHomeViewModel::class.java)
    }

    private fun initEmptyLayout() {
        emptyLayout = findViewById(R.id.layout_empty_layout)
    }

    override fun initLogic() {
        initAdapter()
        getDataObservable()
        // Starts the first load for the status 1 tab.
        getTaskRecycleList(status)
        findViewById<RelativeLayout>(R.id.left).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.right).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.dealOwnLayout).setOnClickListener(this)
    }

    /**
     * Each branch finds the clicked view by comparing it with the result of a fresh findViewById
     * lookup.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == findViewById<RelativeLayout>(R.id.left)){
            // The check toggle is hidden on this tab, but relate keeps its value and is still sent
            // with the request.
            status = 1
            findViewById<ImageView>(R.id.check).visibility = View.GONE
            findViewById<TextView>(R.id.checkTv).visibility = View.GONE
            getTaskRecycleList(status)
            selectOwn()
        }else if (v == findViewById<ConstraintLayout>(R.id.right)){
            status = 2
            findViewById<ImageView>(R.id.check).visibility = View.VISIBLE
            findViewById<TextView>(R.id.checkTv).visibility = View.VISIBLE
            getTaskRecycleList(status)
            selectOther()
        }else if (v == findViewById<ConstraintLayout>(R.id.dealOwnLayout)){
            // Example: when relate is 1, a tap selects the check and sets relate to 2; the next
            // tap clears the check and sets it back to 1. Either way the current tab reloads.
            if (relate == 1){
                findViewById<ImageView>(R.id.check).isSelected = true
                relate = 2
            }else{
                findViewById<ImageView>(R.id.check).isSelected = false
                relate = 1
            }
            getTaskRecycleList(status)
        }
    }

    /**
     * Handles only "refresh_taskList" events that carry non-null data, and uses that Int as the
     * new status before reloading. The tab highlight is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<Int>) {
        if (event.code == "refresh_taskList") {
            event.data?.let {
                status = it
                getTaskRecycleList(status)
            }
        }
    }

    private fun selectOther() {
        findViewById<View>(R.id.ownDeleteLine).visibility = View.GONE
        findViewById<View>(R.id.otherDeleteLine).visibility = View.VISIBLE
        // mContext!! throws if the context is null.
        findViewById<TextView>(R.id.otherDeleteText).setTextColor(CommonUtils.getColor(mContext!!,R.color.color2479ED))
        findViewById<TextView>(R.id.ownDeleteText).setTextColor(CommonUtils.getColor(mContext!!,R.color.colorFF333333))
        findViewById<View>(R.id.otherDeleteLine).setBackgroundColor(CommonUtils.getColor(mContext!!,R.color.color2479ED))
    }

    private fun selectOwn() {
        findViewById<View>(R.id.ownDeleteLine).visibility = View.VISIBLE
        findViewById<View>(R.id.otherDeleteLine).visibility = View.GONE
        findViewById<TextView>(R.id.ownDeleteText).setTextColor(CommonUtils.getColor(mContext!!,R.color.color2479ED))
        findViewById<TextView>(R.id.otherDeleteText).setTextColor(CommonUtils.getColor(mContext!!,R.color.colorFF333333))
        findViewById<View>(R.id.ownDeleteLine).setBackgroundColor(CommonUtils.getColor(mContext!!,R.color.color2479ED))
    }

    private fun initAdapter() {
        // recycleList is empty at this point. The first successful load gives the adapter its own
        // list through setSourceList.
        adapter = TaskRecycleListAdapter(mContext!!, recycleList)
        adapter.setType("taskRecycle")
        adapter.setListener(object : TaskRecycleListAdapter.TaskRecycleClickListener{
            override fun onItemClick(position: Int) {
                val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                // mData is the adapter's current list, so the position is resolved against
                // whatever list was shown last.
                intent.putExtra("taskId", adapter.mData[position].taskId)
                intent.putExtra("companyId", companyId)
                intent.putExtra("type", "recycle")
                // Tells the detail screen which tab the task was opened from.
                intent.putExtra("delType", status)
                startActivity(intent)
            }

            override fun deleteClick(pos: Int) {
                deleteTask(pos)
            }

            override fun returnClick(pos: Int) {
                returnTask(pos)
            }

        })
        findViewById<RecyclerView>(R.id.recycleListRv).adapter = adapter
    }

    private fun returnTask(position: Int) {
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
        dialog.setView(view, Gravity.CENTER)
        // The blue colour set after the button text replaces this one.
        dialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.colorFF3300))
        view.findViewById<TextView>(R.id.title).setText("您确认要恢复这个任务吗？")
        view.findViewById<TextView>(R.id.content).setText("恢复后，此任务将\n恢复至删除时候的任务状态列表中")
        dialog.setBtnRightText("确认")
        dialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                // The dialog closes before the request starts. The task id is read from the
                // adapter when the user taps confirm, not when the dialog opened.
                viewModel.returnRecycleTask(bindToLifecycle(), getAccessToken()!!, adapter.mData[position].taskId)
            }
        })
        dialog.show()
    }

    private fun deleteTask(position: Int) {
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_remove_project_manager, null)
        dialog.setView(view, Gravity.CENTER)
        // The server call behind this dialog removes the task permanently; there is no restore
        // path afterwards.
        view.findViewById<TextView>(R.id.content).setText("此操作不可撤销\n您确认要彻底删除这个任务吗？")
        dialog.setBtnRightTextColor(CommonUtils.getColor(mContext!!, R.color.color2479ED))
        dialog.setBtnRightText("确认")
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                viewModel.deleteRecycleTask(bindToLifecycle(), getAccessToken()!!, adapter.mData[position].taskId)
            }
        })
        dialog.show()
    }

    private fun getDataObservable(){
        // Closes the loading dialog opened by getTaskRecycleList. If projectStatus is non-zero the
        // screen finishes, but the list below is still filled, because finish() does not stop this
        // block.
        viewModel.taskRecycleListObservable.observe(this){
            dismissDialog()
            if (it.projectStatus != 0){
                ToastUtil.showCustomToast(null,mContext!!,true,"此任务所属已被删除，无法查看")
                finish()
            }
            taskRecycleListSuccess(it)
        }
        viewModel.taskRecycleListErrorObservable.observe(this){
            dismissDialog()
            ToastUtil.show(mContext!!,it)
            // On an error the list is hidden and the empty layout takes its place.
            findViewById<RecyclerView>(R.id.recycleListRv).visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
        // No dismissDialog here, because getTaskRecycleList opens a new loading dialog and the
        // list observer closes it. The posted event carries the current status.
        viewModel.deleteRecycleTaskObservable.observe(this){
            ToastUtil.show(mContext!!, "已彻底删除该任务")
            EventBusUtils.sendEvent(EventBusEvent<Any>("refresh_taskList",status))
            getTaskRecycleList(status)
        }
        viewModel.deleteRecycleTaskErrorObservable.observe(this){
            ToastUtil.show(mContext!!, it)
        }
        viewModel.returnRecycleTaskObservable.observe(this){
            ToastUtil.show(mContext!!, "已恢复该任务")
            EventBusUtils.sendEvent(EventBusEvent<Any>("refresh_taskList",status))
            getTaskRecycleList(status)
        }
        viewModel.returnRecycleTaskErrorObservable.observe(this){
            ToastUtil.show(mContext!!, it)
        }
    }

    private fun taskRecycleListSuccess(bean: TaskRecycleListBean) {
        // True when the response has at least one task.
        val isEmpty = bean.list.isNotEmpty()
        if (isEmpty){
            findViewById<RecyclerView>(R.id.recycleListRv).visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            if (status == 2){
                // The cast requires the response list to be an ArrayList at runtime; any other
                // list type throws ClassCastException.
                otherDelList = bean.list as ArrayList<TaskRecycleBean>
                adapter.setSourceList(otherDelList)
            }else{
                recycleList = bean.list as ArrayList<TaskRecycleBean>
                adapter.setSourceList(recycleList)
            }
            // The identity value reaches the adapter only when the list has items.
            adapter.setProIdentity(bean.proIdentity)
        }else{
            // On an empty response only the current tab's stored list is cleared. The adapter is
            // given no new list; the RecyclerView is hidden instead.
            if (status == 2){
                if (otherDelList.isNotEmpty()) otherDelList.clear()
            }else{
                if (recycleList.isNotEmpty()) recycleList.clear()
            }
            findViewById<RecyclerView>(R.id.recycleListRv).visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * pos is the tab status. Each call opens a loading dialog, which the list observers close.
     * getAccessToken()!! throws if there is no token.
     */
    private fun getTaskRecycleList(pos: Int){
        getLoadingDialog("", false)
        viewModel.getTaskRecycleList(bindToLifecycle(), getAccessToken()!!, page, pos,projectId,relate)
    }
}
