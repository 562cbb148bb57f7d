/*
 * Walks an administrator through settling every project a departing member created, then removes
 * that member from the company. The project list is fetched on start and given to the adapter.
 * Each row's callbacks either open a member picker (request code 49, answered in onActivityResult)
 * or mark the project for deletion, and every choice is recorded in the view model as a
 * HandOverProjectBean. The view model's list of choices enables the 完成 button, whose confirmation
 * dialog sends all choices at once. Only a successful hand-over triggers the dismissal request
 * that finishes the screen.
 */
package com.belrizo.task.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.task.R
import com.belrizo.task.adapter.ProjectHandOverListAdapter
import com.belrizo.task.models.bean.HandOverProjectBean
import com.belrizo.task.viewmodels.ProjectHandOverViewModel

import java.io.Serializable

/**
 *@description: 员工移交负责的项目
 *移交该成员创建的项目后，请离该成员
 */
@Route(path = "/task/ProjectHandOverActivity")
class ProjectHandOverActivity : MyUseBaseActivity() {

    override fun getContentViewResId(): Int {
        return R.layout.activity_project_hand_over
    }

    /**
     * Filled from intent extras by the ARouter injector; keeps the empty default when the extra is
     * absent.
     */
    @JvmField
    @Autowired
    var handOverUserId = ""
    @JvmField
    @Autowired
    var handOverUserName = ""
    @JvmField
    @Autowired
    var companyId = ""
    lateinit var viewModel: ProjectHandOverViewModel
    private lateinit var adapter: ProjectHandOverListAdapter
    /**
     * Row whose picker result is awaited; set on each click so that onActivityResult writes the
     * chosen member into the right project.
     */
    private var selectMemberProjectPosition  = 0
    private var projectList = arrayListOf<ProgramBean>()

    override fun initImmersion() {
        setLeftTitle("取消") {
            finish()
        }
        setPageTitle("项目移交")
        // Starts grey with an empty handler, so 完成 does nothing until getObservable registers it
        // again once every project has a recorded choice.
        setRightTitleColor(CommonUtils.getColor(mContext!!,R.color.color999999),"完成"){

        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        findViewById<RecyclerView>(R.id.projectListRv).layoutManager = LinearLayoutManager(this)
        viewModel = getModel(ProjectHandOverViewModel::class.java)
    }

    override fun initLogic() {
        // Built on the initial empty list; the fetched projects arrive later through
        // setSourceList.
        adapter = ProjectHandOverListAdapter(mContext!!, projectList)
        findViewById<RecyclerView>(R.id.projectListRv).adapter = adapter
        adapter.setListener(object : ProjectHandOverListAdapter.OnCustomClickListener{
            override fun selectMemberCheck(position: Int) {
                //选择移交人员界面
                selectMemberProjectPosition = position
                //已经选中移交人员
                // Gson leaves selectMemberUserId null on a loaded project until a member is picked
                if (!adapter.mData[selectMemberProjectPosition].selectMemberUserId.isNullOrEmpty()){
                    ARouter.getInstance().build("/addressbook/PersonSearchSelectList1")
                            .withString("type", "ProjectHandOverSelectMember")
                            .withString("companyId", companyId)
                            .navigation(this@ProjectHandOverActivity,49)
                }else{//移交人员为空
                    val projectId = adapter.mData[selectMemberProjectPosition].projectId
                    val handOverTargetMemberId =adapter.mData[selectMemberProjectPosition].selectMemberUserId.orEmpty()
                    val bean = HandOverProjectBean(projectId,1,handOverTargetMemberId)
                    viewModel.completeProject(bean)
                    // Setting isSelected and clearing isDeletedSelect keeps the hand-over and
                    // delete states exclusive on the row.
                    adapter.mData[selectMemberProjectPosition].isSelected = true
                    adapter.mData[selectMemberProjectPosition].isDeletedSelect = false
                    adapter.notifyItemChanged(selectMemberProjectPosition)
                }
            }

            override fun deleteProject(position: Int) {
                //删除该项目
                adapter.mData[position].isDeletedSelect = true
                val projectId = adapter.mData[position].projectId
                // Deletion is recorded with type 2 and no target member, while hand-overs use type
                // 1 with the chosen member's id.
                val bean = HandOverProjectBean(projectId,2,"")
                viewModel.completeProject(bean)
                // Clearing isSelected makes the row show deletion instead of a previous hand-over
                // choice.
                adapter.mData[position].isSelected = false
                adapter.notifyItemChanged(position)
            }

            override fun watchProjectDetail(position: Int) {
                //查看项目详情
                val intent = Intent(mContext!!, ProgramDetailActivity::class.java)
                intent.putExtra("bean",adapter.mData[position] as Serializable)
                startActivity(intent)
            }

            override fun selectMember(position: Int) {
                //选择移交人员界面
                selectMemberProjectPosition = position
                // Request code 49 must match the check in onActivityResult, otherwise the picked
                // member is ignored.
                ARouter.getInstance().build("/addressbook/PersonSearchSelectList1")
                        .withString("type", "ProjectHandOverSelectMember")
                        .withString("companyId", companyId)
                        .navigation(this@ProjectHandOverActivity,49)
            }

        })
        getObservable()
        getProjectListData()
    }

    @SuppressLint("SetTextI18n")
    private fun getObservable() {
        //所有项目选择了处理方式
        viewModel.completeProjectListObservable.observe(this, Observer { choices ->
            if (choices.size == projectList.size){
                setRightTitleColor(CommonUtils.getColor(mContext!!,R.color.colorFF333333),"完成"){
                    //完成按钮点击之后
                    completeProjectDealDeleteMember(choices)
                }
            }
        })
        viewModel.handOverProgramListObservable.observe(this, Observer {
            dismissDialog()
            // Tells listeners of refresh_programList that project ownership has changed.
            EventBusUtils.sendEvent(EventBusEvent("refresh_programList", ""))
            //项目列表移交完成之后，请离该员工
            getLoadingDialog("",false)
            // The member is dismissed only after the hand-over call succeeds; a hand-over error
            // stops at the toast below and leaves the member in the team.
            viewModel.dismissMember(bindToLifecycle(),getAccessToken()!!, arrayListOf(handOverUserId),companyId)
        })
        viewModel.handOverProgramListErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })
        viewModel.dismissMemberObservable.observe(this,Observer{
            dismissDialog()
            ToastUtil.show(mContext!!, "已请离所选员工")
            finish()
        })
        viewModel.dismissMemberErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
        viewModel.projectListObservable.observe(this, Observer {
            dismissDialog()
            // Replaces the field so the completion check compares against the loaded count rather
            // than the initial empty list.
            projectList = it as ArrayList<ProgramBean>
            //显示移交人员创建的项目数量
            if (StringUtils.isNotBlankAndEmpty(handOverUserName)){
                // The member's name is coloured, and the sentence reports how many projects must
                // be handed over or deleted.
                findViewById<TextView>(R.id.desText).text = Spanny().append(handOverUserName,ForegroundColorSpan(CommonUtils.getColor(mContext!!,R.color.color107EEB)))
                        .append(" 在团队内共创建了${projectList.size}个项目。为保证工作的顺利进行，请完成下列项目的交接或删除项目")
            }

            adapter.setSourceList(projectList)
        })
        viewModel.projectListErrorObservable.observe(this,Observer{
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    //弹出二次确认窗口
    @SuppressLint("SetTextI18n")
    private fun completeProjectDealDeleteMember(list: ArrayList<HandOverProjectBean>){
        val dialog = MyDialog(mContext!!, 320, 197, "", true, true, 0)
        val view = View.inflate(mContext!!, R.layout.dialog_remove_project, null)
        dialog.setView(view, Gravity.CENTER)
        view.findViewById<TextView>(R.id.title).text = "您确认要将这些项目按您的选择进行\n处理，并将该员工请离团队吗？"
        view.findViewById<TextView>(R.id.content).text = "此操作不可撤销，请谨慎"
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                getLoadingDialog("",false)
                // Sends every recorded choice in one request; whichever hand-over observer fires
                // closes the loading dialog.
                viewModel.handOverProgramList(getAccessToken()!!,list,bindToLifecycle())
            }
        })
        dialog.show()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Other request codes, cancelled picks and a missing result intent are ignored;
            // missing name or id extras become empty strings.
            if (requestCode == 49 && data != null) {
                val personName = data.getStringExtra("personName") ?: ""
                val personUserId = data.getStringExtra("personUserId") ?: ""
                val projectId = adapter.mData[selectMemberProjectPosition].projectId
                // Uses the row saved by the click that launched the picker, then updates that row
                // to show the chosen member and clears its delete mark.
                val bean = HandOverProjectBean(projectId,1,personUserId)
                viewModel.completeProject(bean)
                adapter.mData[selectMemberProjectPosition].isSelected = true
                adapter.mData[selectMemberProjectPosition].selectMemberName = personName
                adapter.mData[selectMemberProjectPosition].selectMemberUserId = personUserId
                adapter.mData[selectMemberProjectPosition].isDeletedSelect = false
                adapter.notifyItemChanged(selectMemberProjectPosition)
            }
        }
    }

    private fun getProjectListData(){
        getLoadingDialog("",false)
        // The response arrives in projectListObservable or projectListErrorObservable, and both
        // close this loading dialog.
        viewModel.getOrgCreateProgramList(getAccessToken()!!,handOverUserId,companyId,bindToLifecycle())
    }

}
