/*
 * Lets the user pick one project from the current organization's projects and returns the choice
 * to the caller as an activity result. The caller may pass a preselected id and an initial grouped
 * list; initLogic builds the adapter over that list, attaches observers, then requests fresh data
 * using the current organization's deptId and companyId. The response observer regroups the data
 * into sections or shows the empty view. Item taps, the toolbar back button and system back all
 * end in dealReturnData, which reads the adapter's current selection and finishes.
 */
package com.belrizo.task.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.SelectProjectListAdapter
import com.belrizo.task.models.bean.SelectProjectListBean
import com.belrizo.task.viewmodels.SelectProjectViewModel

class SelectProjectActivity : MyUseBaseActivity() {
    private val contentViewResId = R.layout.activity_select_project
    private var selectProjectId = ""
    /**
     * Keeps the id received on entry so dealReturnData can tell whether the user changed the
     * selection.
     */
    private var intoProjectId = ""
    private var selectProjectName = ""
    private var taskFreeClaimBoolean = false//任务是否可自由领取属性
    private var quantizationParameter = false//是否量化产能
    private lateinit var viewModel: SelectProjectViewModel
    private var projectList: ArrayList<SelectProjectListBean> = arrayListOf()
    private var adapter: SelectProjectListAdapter? = null
    private lateinit var emptyLayout: PageEmptyView

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initImmersion() {
        setPageTitle("选择项目")
        intent?.let {
            // The passed list is only read when a nonblank selectProjectId is also given;
            // otherwise projectList starts empty until the response arrives.
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("selectProjectId"))) {
                selectProjectId = it.getStringExtra("selectProjectId") ?: ""
                intoProjectId = selectProjectId
                if (it.getSerializableExtra("projectList") != null) {
                    // The serialized list must contain SelectProjectListBean groups, since it is
                    // handed straight to the adapter as its data.
                    projectList = it.getSerializableExtra("projectList") as ArrayList<SelectProjectListBean>
                }
            }
        }
        showBackButton(R.drawable.back_grey){ dealReturnData() }
    }

    override fun onBackPressed() {
        dealReturnData()
    }

    override fun openArouterReceive() = false
    override fun showToolBar() = true

    override fun initView() {
        whiteStatusBarBlackFont()
        findViewById<RecyclerView>(R.id.projectListRv).layoutManager = LinearLayoutManager(this)
        initEmptyLayout()
        viewModel = getModel(SelectProjectViewModel::class.java)
    }

    private fun initEmptyLayout() {
        emptyLayout = findViewById(R.id.layout_empty_layout)
        emptyLayout.setContent("暂无创建、负责或参与的项目")
    }

    override fun initLogic() {
        // The adapter receives the same projectList instance that the observer later clears and
        // refills, along with the entry id.
        adapter = SelectProjectListAdapter(mContext!!, projectList, selectProjectId)
        findViewById<RecyclerView>(R.id.projectListRv).adapter = adapter
        adapter!!.setListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                dealReturnData()
            }
        })
        // Observers are attached before getList is called, so the loading dialog is always
        // dismissed by one of them.
        getObservable()
        // With no current organization no request is sent and no dialog is shown, so the list
        // keeps whatever the intent provided.
        CompanyHolder.getCurrentOrg()?.let {
            getLoadingDialog("项目列表加载中",true)
            viewModel.getList(
                accessToken!!,
                hashMapOf<String, Any?>(
                    Pair("deptId", it.deptId), Pair("organizationId", it.companyId)
                ), bindToLifecycle()
            )
        }
    }

    private fun getObservable() {
        viewModel.programList.observe(this,  {
            dismissDialog()
            emptyLayout.visibility = View.GONE
            findViewById<RecyclerView>(R.id.projectListRv).visibility = View.VISIBLE
            // A null result leaves the list visible with its earlier content.
            it?.let {result ->
                projectList.clear()
                if(result.createPro.isNotEmpty()) {
                    projectList.add(SelectProjectListBean("我创建的项目",result.createPro))
                }
                if(result.managerPro.isNotEmpty()) {
                    projectList.add(SelectProjectListBean("我负责的项目",result.managerPro))
                }
                if(result.joinPro.isNotEmpty()) {
                    projectList.add(SelectProjectListBean("我参与的项目",result.joinPro))
                }
                adapter?.setSourceList(projectList)
                if (projectList.isEmpty()) {
                    emptyLayout.visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.projectListRv).visibility = View.GONE
                }
            }
        })
        // On error the message is shown as a toast and the list is hidden behind the empty view,
        // even if it held data passed in by the caller.
        viewModel.error.observe(this, {
            dismissDialog()
            ToastUtil.show(mContext!!,it)
            emptyLayout.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.projectListRv).visibility = View.GONE
        })
    }

    private fun dealReturnData(){
        adapter?.let {
            selectProjectId = it.provideProjectId()
            selectProjectName = it.provideProjectName()
            taskFreeClaimBoolean = it.provideTaskFreeClaimBoolean()
            quantizationParameter = it.provideQuantizationParameter()
            // Leaving with the entry project returns only its id. Any other choice also returns
            // the name and both flags; for example, entering with "a" and picking "b" returns four
            // extras. A blank entry id always takes the full branch.
            if(StringUtils.isNotBlankAndEmpty(intoProjectId) && intoProjectId == selectProjectId) {
                intent.putExtra("selectProjectId",selectProjectId)
                setResult(RESULT_OK,intent)
            } else {
                intent.putExtra("selectProjectId",selectProjectId)
                intent.putExtra("selectProjectName",selectProjectName)
                intent.putExtra("taskFreeClaimBoolean",taskFreeClaimBoolean)
                intent.putExtra("quantizationParameter",quantizationParameter)
                setResult(RESULT_OK, intent)
            }
        }
        // Finishes even when the adapter is null; in that case no result is set here.
        finish()
    }
}
