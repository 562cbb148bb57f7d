/*
 * Lists a project's task labels so the user can tick some and return them to the caller. Labels
 * chosen earlier arrive as the serializable "labelList" extra and are reduced to tag ids; each
 * fetched list from TaskLabelSelectViewModel is marked selected by matching those ids before
 * display. Taps keep the id list current, an EventBus "refresh_task_label_list" event refetches,
 * and the right title button returns the selected beans under the same "labelList" key.
 */
package com.belrizo.task.view

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.TaskLabelCreateBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskLabelCreateAdapter
import com.belrizo.task.viewmodels.TaskLabelSelectViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskLabelSelectListActivity : MyUseBaseActivity() {

    private lateinit var viewModel: TaskLabelSelectViewModel
    /**
     * Shared with the adapter and refilled in place, so the adapter always sees the same instance.
     */
    private val list = arrayListOf<TaskLabelCreateBean>()
    /**
     * Tag ids used to re-mark selections whenever the list is refetched.
     */
    private val selectedLabels = arrayListOf<String>()
    private lateinit var adapter: TaskLabelCreateAdapter
    /**
     * Stays empty unless the intent carries a non-blank projectId; it is sent with the label
     * request and to the new-label screen.
     */
    private var projectId = ""
    override fun initImmersion() {
        setPageTitle("标签")
        showBackButton(R.drawable.icon_task_label_top_cancel)
        setRightTitleColor(
            CommonUtils.getColor(mContext!!, R.color.text_gren),
            "完成"
        ) {
            completeLabelSelect()
        }

        if (intent != null) {
            // Unchecked cast: the extra must be an ArrayList of TaskLabelCreateBean.
            if (intent.getSerializableExtra("labelList") != null) {
                val labels =
                    intent.getSerializableExtra("labelList") as java.util.ArrayList<TaskLabelCreateBean>
                if (labels.isNotEmpty()) {
                    labels.forEach {
                        selectedLabels.add(it.tagId)
                    }
                }
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("projectId"))) {
                projectId = intent.getStringExtra("projectId") ?: ""
            }
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.labelListRv).layoutManager =
            LinearLayoutManager(mContext!!)

        viewModel = getModel(TaskLabelSelectViewModel::class.java)
    }

    override fun initLogic() {
        findViewById<ConstraintLayout>(R.id.addNewLabel).setOnClickListener(this)
        adapter = TaskLabelCreateAdapter(mContext!!, list)
        // Depends on projectId having been read from the intent in initImmersion beforehand.
        adapter.setProjectId(projectId)
        adapter.setListener(object : TaskLabelCreateAdapter.TaskLabelItemClickListener {
            override fun onItemClick(position: Int) {
                // The item's current isSelected flag picks the branch: true adds its tagId, false
                // removes it.
                val labelId = list[position].tagId
                if (list[position].isSelected) {
                    selectedLabels.add(labelId)
                } else {
                    selectedLabels.remove(labelId)
                }
            }
        })
        findViewById<RecyclerView>(R.id.labelListRv).adapter = adapter
        // Observers are attached before the first fetch starts.
        initViewModel()
        getTaskLabelList()
    }

    private fun initViewModel() {
        viewModel.taskLabelListError.observe(this) {
            dismissDialog()
            // The error message is forced non-null.
            ToastUtil.show(mContext!!, it!!)
        }
        viewModel.taskLabelListSuccessData.observe(this) {
            dismissDialog()
            // An empty result only hides the RecyclerView; the previous items stay in list.
            if (it.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.labelListRv).visibility = View.VISIBLE
                list.clear()
                // With selectedLabels ["a"] and fetched tags a and b, a is marked selected and b
                // unselected; with no ids, items keep the isSelected values they arrived with.
                if (selectedLabels.isNotEmpty()){
                    it.forEach { label->
                        label.isSelected = selectedLabels.contains(label.tagId)
                        list.add(label)
                    }
                }else{
                    list.addAll(it)
                }

                adapter.notifyDataSetChanged()
            } else {
                findViewById<RecyclerView>(R.id.labelListRv).visibility = View.GONE
            }
        }

    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_task_label_create
    }

    override fun onNoDoubleClick(v: View) {
        // Matches the clicked view by identity against the addNewLabel layout.
        if (v == findViewById<ConstraintLayout>(R.id.addNewLabel)) {
            val mIntent = Intent(mContext,TaskCreateNewLabelActivity::class.java)
            mIntent.putExtra("projectId", projectId)
            startActivity(mIntent)
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }

    private fun getTaskLabelList() {
        // Either observer dismisses this loading dialog when the response arrives.
        getLoadingDialog("", true)
        viewModel.taskLabelList(bindToLifecycle(), getAccessToken()!!, projectId)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    /**
     * Runs on the main thread; event codes other than the refresh code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTableList(eventBusEvent: EventBusEvent<TaskLabelCreateBean>) {
        when (eventBusEvent.code) {
            "refresh_task_label_list" -> {
                getTaskLabelList()
            }
        }
    }

    private fun completeLabelSelect() {
        // Shadows the id field: the result is built from each item's isSelected flag, not from the
        // ids.
        val selectedLabels = arrayListOf<TaskLabelCreateBean>()
        if (list.isNotEmpty()) {
            list.forEach {
                if (it.isSelected){
                    selectedLabels.add(it)
                }
            }
        }
        // The incoming intent is reused as the result, so an empty list is returned when nothing
        // is selected.
        intent.putExtra("labelList", selectedLabels)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
