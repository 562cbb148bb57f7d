/*
 * Shows the unfinished tasks of one company, loaded through UnCompleteTaskListViewModel with the
 * current sort value, and opens TaskDetailActivity with the tapped task's id and the companyId.
 * initImmersion reads companyId from the intent, initView sets up both RecyclerViews and creates
 * viewModel, and initLogic wires the adapters, registers the LiveData observers and sends the
 * first request, so it relies on viewModel already being set. A sort overlay sends the same
 * request again with a new sort value. EventBus events either reload the list or show a blocking
 * dialog that closes the screen.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.UnCompleteBean
import com.norrarix.ddbeslibrary.bean.UnCompleteListBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.UnCompleteTaskListAdapter
import com.belrizo.task.adapter.UnCompleteTaskSortListAdapter
import com.belrizo.task.models.bean.TaskSortBean
import com.belrizo.task.viewmodels.UnCompleteTaskListViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnCompleteTaskListActivity : MyUseBaseActivity() {
    private lateinit var viewModel: UnCompleteTaskListViewModel
    private lateinit var adapter: UnCompleteTaskListAdapter
    private lateinit var sortAdapter: UnCompleteTaskSortListAdapter
    private val contentViewResId: Int = R.layout.activity_uncomplete_tasklist
    /**
     * Replaced, not appended to, by the server list on each non-empty result.
     */
    private var list = ArrayList<UnCompleteBean>()
    private var sortList = ArrayList<TaskSortBean>()
    private lateinit var  emptyLayout: View
    /**
     * The sortType sent with every request; the start value 0 matches the priority entry in
     * sortList, so the first load uses that order.
     */
    private var sort = 0
    private var companyId = ""

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun initImmersion() {
        setPageTitle("待执行的任务")
        showBackButton(R.drawable.back_grey)
        if (intent != null) {
            // companyId stays "" unless the extra is non-blank, and "" is still sent with
            // requests; it also keeps the organisation check in eventDeal from ever matching.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        findViewById<RecyclerView>(R.id.taskListRv).layoutManager = LinearLayoutManager(this)
        viewModel = getModel(UnCompleteTaskListViewModel::class.java)
        findViewById<RecyclerView>(R.id.sortRev).layoutManager = LinearLayoutManager(this)
        initEmptyLayout()
    }

    private fun initEmptyLayout() {
        emptyLayout = this.findViewById(R.id.layout_empty_layout)
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic() {
        // A tap on the overlay background only hides it; sort is not changed.
        findViewById<ConstraintLayout>(R.id.sortUnCompleteTaskLayout).setOnClickListener(this)
        adapter = UnCompleteTaskListAdapter(mContext!!, list)
        findViewById<RecyclerView>(R.id.taskListRv).adapter = adapter
        adapter.setListener(object :UnCompleteTaskListAdapter.TaskItemClickListener{
            override fun onItemClick(s: String) {
                val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                intent.putExtra("taskId",s)
                intent.putExtra("companyId",companyId)
                startActivity(intent)
            }
        })

        // Each entry pairs a label with the sortType sent to the server. Display order differs
        // from the numbers, e.g. the third row sends 0.
        sortList = arrayListOf(
            TaskSortBean("更新时间升序",1),
            TaskSortBean("更新时间降序",2),
            TaskSortBean("优先级从高到低",0),
            TaskSortBean("截止时间最近", 3))
        sortAdapter = UnCompleteTaskSortListAdapter(mContext!!,sortList)
        sortAdapter.setListener(object : UnCompleteTaskSortListAdapter.TaskSortItemClickListener{
            override fun onItemClick(i: Int) {
                findViewById<ConstraintLayout>(R.id.sortUnCompleteTaskLayout).visibility = View.GONE
                // Stored so that later refreshes from EventBus keep the chosen order.
                sort = i
                viewModel.getUnCompleteTask(bindToLifecycle(),getAccessToken()!!,companyId,sort)

            }
        })
        findViewById<RecyclerView>(R.id.sortRev).adapter = sortAdapter
        // Observers are registered before the first request is sent, so its result has a receiver.
        getDataObservable()
        // Both the success observer and the error observer dismiss this dialog.
        getLoadingDialog("加载待执行任务",true)
        viewModel.getUnCompleteTask(bindToLifecycle(),getAccessToken()!!,companyId,sort)
    }

    private fun selectTaskListSortMethod() {
        findViewById<ConstraintLayout>(R.id.sortUnCompleteTaskLayout).visibility = View.VISIBLE
        // Marks only the entry whose sortType equals sort, e.g. sort 3 selects the
        // nearest-deadline row and clears the rest, before the adapter redraws.
        for (sortObject in sortList) {
            sortObject.isSelected = sortObject.sortType == sort
        }
        sortAdapter.setSourceList(sortList)
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            findViewById<ConstraintLayout>(R.id.sortUnCompleteTaskLayout) -> {
                findViewById<ConstraintLayout>(R.id.sortUnCompleteTaskLayout).visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getDataObservable() {
        viewModel.getUnCompleteTaskObservable.observe(this, Observer<UnCompleteListBean> {
            dismissDialog()
            // The empty check uses count, not the list size; a count of 0 shows the empty layout
            // and removes the top-right icon, so sorting is offered only while tasks are shown.
            if (it.count != 0) {
                emptyLayout.visibility = View.GONE
                findViewById<ScrollView>(R.id.dataLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.taskNum).text = "当前团队的项目中有${it.count}个任务待执行"
                list = it.lsit as ArrayList<UnCompleteBean>
                adapter.setSourceList(list)
                // The icon and its click handler are set again on every non-empty result.
                setRightImage(R.drawable.icon_select_task_status_top_right) {
                    selectTaskListSortMethod()
                }
            } else {
                emptyLayout.visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.dataLayout).visibility = View.GONE
                hideRightImage()
            }
        })
        viewModel.getUnCompleteTaskErrorObservable.observe(this, Observer<String> {
            dismissDialog()
            // The error text from the view model is shown as is; the current list stays on screen.
            ToastUtil.show(mContext!!,it)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<Int>) {
        // The reload keeps the current companyId and sort and shows no loading dialog, so the list
        // changes in place.
        if (event.code.equals("refresh_uncompleye_taskList")){
            viewModel.getUnCompleteTask(bindToLifecycle(),getAccessToken()!!,companyId,sort)
        }
    }

    /**
     * 事件处理
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(event: EventBusEvent<String>) {
        // This check and the next run on every instance that receives the event, whichever
        // activity is in front. Because the dialog cannot be cancelled, its button, which finishes
        // the activity, is the only way out.
        if ("delete_project".equals(event.code)) {
            val dialog = MyDialog(mContext!!, 280, 140, "该项目已被删除，无法查看", true, false, 0)
            dialog.setBtnLeftText("好的")
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    finish()
                }
            })
            dialog.show()
        }


        if ("Removed_from_project" == event.code) {
            val myDialog = MyDialog(mContext!!, 280, 140, "您已不在该项目内", true, false, 0)
            myDialog.setBtnLeftText("好的")
            myDialog.setCanceledOnTouchOutside(false)
            myDialog.setCancelable(false)
            myDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    finish()
                }
            })
            myDialog.show()
        }

        // Organisation events act only when this class is the current activity and the event data
        // equals a non-blank companyId, so other teams' events are ignored.
        if (BaseApplication.currentActivity.equals(UnCompleteTaskListActivity::class.java.name)) {
            if ("dissolved_org" == event.code || "event_leave_org" == event.code) {
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(companyId) && event.data.equals(
                        companyId
                    )
                ) {
                    val msg: String = if ("dissolved_org" == event.code) {
                        "该团队已解散"
                    } else {
                        "您已被请离该团队"
                    }
                    // Unlike the project dialogs above, this one passes 0 for both size arguments.
                    val myDialog = MyDialog(mContext!!, 0, 0, msg, true, false, 0)
                    myDialog.setBtnLeftText("好的")
                    myDialog.setCanceledOnTouchOutside(false)
                    myDialog.setCancelable(false)
                    myDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                        override fun clickLeftBtn() {
                            finish()
                        }
                    })
                    myDialog.show()
                }
            }
        }
    }


    override fun openArouterReceive(): Boolean {
        return false
    }
}
