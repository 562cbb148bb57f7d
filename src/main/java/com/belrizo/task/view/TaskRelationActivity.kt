/*
 * Shows the tasks linked to one task, in one of two directions picked by the integer "relation"
 * extra. The launching intent supplies the task id, company id and direction in initImmersion,
 * before initLogic uses them. initLogic builds the adapter, registers the LiveData observers and
 * only then asks the view model for data. The success observer fills the header count and the
 * list, and tapping a row opens TaskDetailActivity for that row's task under the same company id.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.MulTaskBean
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.TaskAdapter
import com.belrizo.task.viewmodels.TaskRelationViewModel

class TaskRelationActivity: MyUseBaseActivity(){
    private lateinit var viewModel: TaskRelationViewModel
    /**
     * taskId and companyId stay empty strings unless the intent carries a non-blank value for
     * them.
     */
    private var taskId = ""
    private var companyId = ""
    /**
     * Zero versus non-zero chooses the page title, the adapter mode, the header wording and the
     * request sent to the view model.
     */
    private var relation: Int = 0
    private lateinit var adapter:TaskAdapter
    private var relationList: ArrayList<MulTaskBean> = arrayListOf()

    override fun getContentViewResId(): Int {
        return R.layout.activity_task_relation
    }

    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        if (intent!=null){
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("taskId"))){
                taskId = intent.getStringExtra("taskId")?:""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))){
                companyId = intent.getStringExtra("companyId")?:""
            }
            relation = intent.getIntExtra("relation",0)
            if (relation==0){
                setPageTitle("关联内容")
            }else{
                setPageTitle("被关联")
            }
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        viewModel = getModel(TaskRelationViewModel::class.java)
        findViewById<RecyclerView>(R.id.taskRelationRv).layoutManager = LinearLayoutManager(this)
    }

    override fun initLogic() {
        adapter = TaskAdapter(mContext!!,relationList)
        // For example, relation 0 gives adapter mode 1, and any other value, such as 2, gives mode
        // 2.
        if (relation == 0)adapter.setIsRelation(1) else adapter.setIsRelation(2)
        adapter.setListener(object :ItemClickListener{
            override fun onItemClick(position: Int) {
                /**跳转任务详情*/
                val intent = Intent(mContext!!, TaskDetailActivity::class.java)
                // The id is read from the adapter's own data, so the position matches the rows it
                // currently shows.
                intent.putExtra("taskId", (adapter.mData[position] as MulTaskBean).taskId)
                intent.putExtra("companyId", companyId)
                startActivity(intent)
            }
        })
        findViewById<RecyclerView>(R.id.taskRelationRv).adapter = adapter
        // Observers are attached before the request, so whichever result arrives closes the
        // loading dialog opened in getRelationListData.
        getObservable()
        getRelationListData()
    }

    private fun getRelationListData(){
        getLoadingDialog("",false)
        viewModel.relationTaskList(bindToLifecycle(), getAccessToken()!!,taskId, relation)
    }

    @SuppressLint("SetTextI18n")
    private fun getObservable(){
        viewModel.relationTaskListObservable.observe(this, Observer<List<MulTaskBean>> {
            dismissDialog()
            // With three items returned, the header text shows the count 3 in the wording for the
            // current direction.
            if (relation == 0) findViewById<TextView>(R.id.tv_task_deleted_tip).text = "此任务当前关联到以下${it.size}个内容" else findViewById<TextView>(R.id.tv_task_deleted_tip).text = "此任务当前已被${it.size}个内容关联"
            // The cast requires the view model to post an ArrayList, and the new list then
            // replaces the adapter's source.
            relationList = it as ArrayList<MulTaskBean>
            adapter.setSourceList(relationList)
        })

        viewModel.relationTaskListErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }
    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }
}
