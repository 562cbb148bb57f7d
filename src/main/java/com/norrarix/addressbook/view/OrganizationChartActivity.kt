/*
 * Shows one department of an organization chart at a time: its sub-departments, its members, and a
 * horizontal breadcrumb of the departments walked through. Every navigation step sets depId and
 * then calls refreshOrgChartData. These steps are tapping a sub-department or a breadcrumb entry,
 * pressing back, or receiving an EventBus refresh. The presenter's success callback goes to
 * dealSuccessResult, which rebuilds the breadcrumb in moreDepLevelShow by comparing the new level
 * with frontLevel. It then refreshes the sub-department and member adapters. The presenter is
 * injected by Dagger in initView, so initView must run before initLogic sends the first request.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ChildDepartmentAdapter
import com.norrarix.addressbook.adapter.OrgMemberListAdapterNew
import com.norrarix.addressbook.constract.OrgChartConstract
import com.norrarix.addressbook.databinding.ActivtiyOrgchartLayoutBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.adapter.impl.DepLevelListAdapter
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.bean.OrgChartBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.BottomListDialogHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/addressbook/OrganizationChartActivity")
class OrganizationChartActivity: MyUseBindingActivity<ActivtiyOrgchartLayoutBinding>(){
    override fun getContentViewResId(): Int {
        return R.layout.activtiy_orgchart_layout
    }
    override fun showToolBar(): Boolean {
        return true
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivtiyOrgchartLayoutBinding {
        return ActivtiyOrgchartLayoutBinding.inflate(inflater);
    }

    /**
     * Set from routing extras and again by dealIntentContent when the intent carries a non-blank
     * companyId.
     */
    @Autowired
    @JvmField var companyId = ""
    private var type = ""
    private var jumpType = ""
    /**
     * Id of the department currently shown. "0" requests the top level, and it is the only id for
     * which refreshOrgChartData shows a loading dialog.
     */
    private var depId = "0"
    /**
     * Taken from the first successful response's userId and kept for later responses. If it
     * matches the current user, the settings icon and the two-button row are shown.
     */
    private var createId = ""
    private var orgPermission = false
    /**
     * deptLevel of the department shown last. moreDepLevelShow compares the new level against it
     * to decide whether to push onto or trim the breadcrumb.
     */
    private var frontLevel = 0
    /**
     * Set by a changeDepName event so the next same-level refresh replaces the last breadcrumb
     * entry with the new name.
     */
    private var isChangeDepName = false

    private var childDepartmentDataList = arrayListOf<Branch>()
    private var depMemberList = arrayListOf<Member>()
    /**
     * Breadcrumb from the first department loaded to the current one. The last entry is the
     * current department, and onBackPressed pops it.
     */
    private var levelList: ArrayList<Branch>  = arrayListOf()
    private lateinit var adapter: ChildDepartmentAdapter
    private lateinit var memberAdapter: OrgMemberListAdapterNew
    private lateinit var levelAdapter: DepLevelListAdapter
    /**
     * Created on the first call to dealDepSet and reused after that.
     */
    private var bottomListDialog: BottomListDialogHelper<String>?=null
    private lateinit var deptSettingIcon:View
    lateinit var presenter: OrgChartConstract.OrgChartPresenter

    @Autowired
    @JvmField var depName=""

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun initImmersion() {
        dealIntentContent()
    }

    override fun initView() {
        whiteStatusBarBlackFont();
        showToolBarLine();
        binding.tvCompanyName.text = depName

        DaggerAddressbookComponent.builder().build().inject(this)

        setShowEmptyView(true)
        binding.tvAddDept.visibility = View.GONE

        // Vertical scrolling is disabled on both lists so they lay out every row at full height
        // instead of scrolling on their own.
        binding.rvSubDeptList.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvSubDeptList.setHasFixedSize(true)
        binding.rvSubDeptList.isNestedScrollingEnabled = false

        binding.rvDeptMemberList.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.rvDeptMemberList.setHasFixedSize(true)
        binding.rvDeptMemberList.isNestedScrollingEnabled = false

        val manager = LinearLayoutManager(this@OrganizationChartActivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvLevelList.layoutManager = manager

        // Looked up by id instead of through binding, then wired to the shared click handler in
        // initLogic.
        deptSettingIcon = findViewById(R.id.iv_dept_set_icon)

    }

    override fun initLogic() {
        super.initLogic()
        adapter = ChildDepartmentAdapter(mContext!!, childDepartmentDataList, "");
        binding.rvSubDeptList.setAdapter(adapter);
        memberAdapter = OrgMemberListAdapterNew(mContext!!, depMemberList, "orgchart", companyId);
        binding.rvDeptMemberList.setAdapter(memberAdapter);
        levelAdapter = DepLevelListAdapter(mContext!!, levelList)

        levelAdapter.setClickListener(object : DepLevelListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // An out-of-range position leaves depId unchanged, so the current department is
                // reloaded. A valid tap on an earlier entry loads a shallower level, which makes
                // moreDepLevelShow trim the breadcrumb back to that entry.
                if(levelList.isNotEmpty() && position >= 0 && position < levelList.size){
                    depId = levelList[position].deptId
                }
                refreshOrgChartData(depId)
            }

        })

        binding.rvLevelList.adapter = levelAdapter

        binding.search.setOnClickListener(this)
        binding.tvImportMember.setOnClickListener(this)
        binding.tvAddDept.setOnClickListener(this)
        deptSettingIcon.setOnClickListener(this)

        // The first load uses the initial depId "0", the top level.
        refreshOrgChartData(depId)
    }

    override fun onBackPressed() {
        bottomListDialog?.closeDialog()
        // Back walks up the breadcrumb. With entries [A, B, C], C is removed and B is reloaded.
        // With one entry or none, the screen closes.
        if (levelList.isNotEmpty()) {
            if (levelList.size == 1) {
                super.onBackPressed()
                return
            }
            levelList.removeAt(levelList.lastIndex)
            depId = levelList.last().deptId
            refreshOrgChartData(depId)
        }else{
            super.onBackPressed()
        }
    }

    override fun onEmptyRefresh() {
        super.onEmptyRefresh()
        refreshOrgChartData(depId)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onNoDoubleClick(view: View) {
        when (view.id) {
            R.id.toolbar_title_left -> finish()
            //点击搜索事件
            R.id.search ->{
                val intent = Intent(mContext!!, SearchResultActivity::class.java)
                intent.putExtra("companyId", companyId)
                intent.putExtra("type", "searchOrgMember")
                startActivity(intent)
            }
            //点击批量操作
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right -> {
                dealMemberLeaveOrMove()
            }
            //添加部门
            R.id.tv_add_dept -> {
                addChildDep()
            }
            //导入员工
            R.id.tv_import_member -> {
                // Passes the userIds of the members currently listed, along with the current
                // department, to the import screen.
                val memberList = arrayListOf<String>()
                if (depMemberList.isNotEmpty()) {
                    for (data in depMemberList) memberList.add(data.userId)
                }
                ARouter.getInstance().build("/addressbook/OrgImportPersonActivity")
                        .withString("companyId", companyId)
                        .withString("companyName", binding.tvCompanyName.text.toString())
                        .withString("deptId", depId)
                        .withString("depName", depName)
                        .withStringArrayList("depMember", memberList)
                        .withString("pageTitle", "导入员工")
                        .navigation()
            }
            R.id.iv_dept_set_icon -> {
                dealDepSet()
            }
        }
    }


    private fun dealIntentContent(){
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            //入职部门
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type") ?: ""
            }else if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depName"))){
                depName = intent.getStringExtra("depName") ?: ""
            }

            orgPermission = intent.getBooleanExtra("orgPermission", false)

        }

        // For type "undoList" only the title and a left action are set, with no back button. Any
        // other non-blank type sets no title at all.
        if (StringUtils.isNotBlankAndEmpty(type)) {
            if (type == "undoList") {
                setPageTitle("选择入职部门")
                setLeftTitle("暂不处理", this@OrganizationChartActivity)
            }
        } else {
            if (StringUtils.isNotBlankAndEmpty(depName)) {
                setPageTitle(depName)
            }else{
                setPageTitle("团队架构")
            }

            // The back button goes through onBackPressed, so it pops the breadcrumb instead of
            // closing the screen directly.
            showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
                onBackPressed()
            }

            if (orgPermission) {
                setRightTitle("批量操作", this@OrganizationChartActivity)
            }
        }
    }

    //统一接受部门变更，人员离开或移动，部门名称更改消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOrgChartList(eventBusEvent: EventBusEvent<String>){
        // Only the "refresh_orgchartlist" code is handled. After any toast, the current depId is
        // always reloaded, even when data is blank or unknown.
        if(eventBusEvent.code == "refresh_orgchartlist"){
            with(eventBusEvent.data){
                if(StringUtils.isNotBlankAndEmpty(this)){
                    when (this) {
                        "move" -> {
                            ToastUtil.showCustomToast(null, mContext!!, true, "已批量变更所在部门")
                        }
                        "leave" -> {
                            ToastUtil.showCustomToast(null, mContext!!, true, "已批量请离所选员工")
                        }
                        //更改部门名称时，处理更改部门名字
                        "changeDepName" -> {
                            ToastUtil.showCustomToast(null, mContext!!, true, "已更改部门名称")
                            // Takes effect only if the reload returns the same level as
                            // frontLevel; see moreDepLevelShow.
                            if (frontLevel >= 2 && levelList.size >= 2) {
                                isChangeDepName = true
                            }
                        }
                        //1.删除部门，2.变更上级部门时，处理返回上一级部门
                        "deleteDep", "changeAboveDep" -> {
                            ToastUtil.showCustomToast(null, mContext!!, true, "已变更上级部门")
                            // Steps up to the parent. With breadcrumb [A, B], depId becomes A and
                            // the list becomes [A]. A then loads at a lower level than frontLevel,
                            // so moreDepLevelShow keeps [A].
                            if (frontLevel >= 2 && levelList.size >= 2) {
                                depId = levelList[levelList.size - 2].deptId
                                levelList.removeAt(levelList.size - 1)
                                levelAdapter.setSourceList(levelList)
                            }
                        }
                    }
                }
            }
            refreshOrgChartData(depId)
        }
    }

    private fun refreshOrgChartData(deptId: String){
        // The loading dialog appears only for the top level, but both callbacks dismiss whatever
        // dialog is showing.
        if (deptId == "0") getLoadingDialog("请求团队架构数据", true)
        presenter.getOrgChartDataResult(bindToLifecycle(), accessToken, companyId, deptId, { chartBean ->
            dismissDialog()
            dealSuccessResult(chartBean, deptId)
        }, { msg ->
            dismissDialog()
            ToastUtil.show(mContext!!, msg)
        })
    }

    private fun dealSuccessResult(chartBean: OrgChartBean, deptId: String){
        setShowEmptyView(false)
        // At the top level the breadcrumb row is hidden and a spacer is shown instead.
        if (deptId == "0") {
            binding.rvLevelList.visibility = View.GONE
            binding.lineEmpty.visibility = View.VISIBLE
        } else {
            binding.rvLevelList.visibility = View.VISIBLE
            binding.lineEmpty.visibility = View.GONE
        }

        if(createId.isBlank())
            createId = chartBean.userId

        if (createId == userId!! || orgPermission) {
            deptSettingIcon.visibility = View.VISIBLE
            binding.twoBtnsContainRl.visibility = View.VISIBLE
        } else {
            deptSettingIcon.visibility = View.GONE
            binding.twoBtnsContainRl.visibility = View.GONE
        }
        // Replaces depName with the server's name, so later dialogs, intents and the member
        // adapter use it.
        depName = chartBean.deptName
        binding.tvCompanyName.text = depName
        // The breadcrumb is updated first, then both lists, so the member adapter receives the
        // updated depName.
        moreDepLevelShow(chartBean, deptId)
        dealDepDataShow(chartBean)
        dealDepMemberShow(chartBean)
    }

    @SuppressLint("SetTextI18n")
    private fun dealDepMemberShow(chartBean: OrgChartBean){
        // Replaces the field with the response's list. The import button, batch operations and
        // jumpToMemberSelect all read this field later.
        depMemberList = chartBean.memberList as ArrayList<Member>
        if (depMemberList.isNotEmpty()) {
            binding.tvSubDeptCount.visibility = View.VISIBLE
            binding.tvSubDeptCount.text = "当前部门共有" + depMemberList.size + "个成员"
            // The batch-operation action is shown only when there are members and the user has
            // orgPermission. It is hidden whenever the list is empty.
            if (orgPermission) setRightTitle("批量操作", this@OrganizationChartActivity)
        } else {
            binding.tvSubDeptCount.visibility = View.INVISIBLE
            hideRightText()
        }
        memberAdapter.setCreateId(chartBean.userId)
        memberAdapter.setOrgPermission(orgPermission)
        memberAdapter.setDepName(depName)
        memberAdapter.setDepId(depId)
        memberAdapter.setDataSourceList(depMemberList)
    }

    private fun dealDepDataShow(chartBean: OrgChartBean){
        childDepartmentDataList = chartBean.branchList as ArrayList<Branch>
        if (childDepartmentDataList.isNotEmpty()) {
            binding.tvSubDept.visibility = View.VISIBLE
        } else {
            binding.tvSubDept.visibility = View.GONE
        }
        adapter.setSourceList(childDepartmentDataList)
        // The listener is set again on each refresh and reads childDepartmentDataList when
        // clicked, so it always uses the latest list.
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                if(childDepartmentDataList.isNotEmpty() && position >= 0 && position < childDepartmentDataList.size){
                    depId = childDepartmentDataList[position].deptId
                }
                refreshOrgChartData(depId)
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun moreDepLevelShow(chartBean: OrgChartBean, deptId: String){
        // Three cases. A deeper level appends (deptId, name); the first top-level response pushes
        // ("0", name) because frontLevel starts at 0. A shallower level copies entries up to and
        // including the one whose id matches deptId: [0, A, B, C] reloaded at A becomes [0, A],
        // and if no entry matches, the whole list is copied. At the same level with
        // isChangeDepName set, the last entry is popped and added back with the new name only when
        // its id equals deptId.
        if (chartBean.deptLevel > frontLevel) {
            levelList.add(Branch(deptId, chartBean.deptName))
        } else if (chartBean.deptLevel < frontLevel) {
            var branchList = arrayListOf<Branch>()
            for (branch in levelList) {
                branchList.add(branch)
                if (branch.deptId == deptId) break
            }
            levelList = branchList
        } else if(isChangeDepName){
            val branch = levelList.removeAt(levelList.size - 1)
            if(branch.deptId == deptId)
                levelList.add(Branch(deptId, chartBean.deptName))

        }
        frontLevel = chartBean.deptLevel
        // Adding a sub-department is hidden at level 10 and deeper.
        if (frontLevel >= 10) {
            binding.tvAddDept.visibility = View.GONE
        } else {
            binding.tvAddDept.visibility = View.VISIBLE
        }
        levelAdapter.setSourceList(levelList)
        // Shows the current level and the total head count of this department and its
        // sub-departments.
        binding.tvDeptLevel.text = "部门层级：" + chartBean.deptLevel + "级部门 " + "当前部门及其子部门总人数:" + chartBean.count + "人"
    }

    private fun dealMemberLeaveOrMove(){
        // Reuses a shared bottom layout whose two action views are relabelled as batch move and
        // batch leave.
        val dialogView = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, dialogView, Gravity.BOTTOM)

        val tvMove = dialogView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val tvLeave = dialogView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val tvCancel = dialogView.findViewById<TextView>(R.id.dismiss)

        tvMove.text = "批量移动"
        tvLeave.text = "批量请离"

        tvMove.setOnClickListener{
            dialog.dismiss()
            // With no members, the menu item only closes the dialog.
            if (depMemberList.isNotEmpty()) {
                jumpToMemberSelect("move")
            }
        }

        tvLeave.setOnClickListener{
            dialog.dismiss()
            if (depMemberList.isNotEmpty()) {
                jumpToMemberSelect("leave")
            }
        }

        tvCancel.setOnClickListener{
            dialog.dismiss()
        }

    }

    private fun jumpToMemberSelect(type: String){
        val intent = Intent(mContext, SelectedMemberActivity::class.java)
        // Records the chosen action, then sends the full member list and the department context to
        // the selection screen.
        jumpType = type
        intent.putExtra("num", depMemberList.size)
        intent.putExtra("memberList", depMemberList)
        intent.putExtra("type", jumpType)
        intent.putExtra("depName", depName)
        intent.putExtra("createId", createId)
        intent.putExtra("companyId", companyId)
        intent.putExtra("depId", depId)
        startActivity(intent)
    }

    private fun addChildDep(){
        val dialog = MyDialog(mContext!!, 329, 209, "", true, true, 0)
        val dialogView = View.inflate(mContext, R.layout.dialog_add_childdep, null)
        dialog.setView(dialogView, Gravity.CENTER)
        dialog.show()

        val text = dialogView.findViewById<View>(R.id.depEdit) as EditText
        // Caps the name at 20 characters. A pasted 25-character name has characters 20 to 25
        // deleted, leaving 20, and a toast is shown.
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable!= null && editable.length > 20) {
                    editable.delete(20, editable.length)
                    ToastUtil.show(mContext!!, "你输入的字数已经超过了限制")
                }
            }
        })
        // Cancel also hides the soft keyboard when a focused view still holds the window token.
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener { override fun clickLeftBtn() { dialog.dismiss()
            if (currentFocus != null && currentFocus?.windowToken != null) {
                val manager = (mContext!!.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                manager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } })
        // Confirm passes the raw text on. createSubDept ignores a null or blank name.
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener { override fun clickRightBtn() { dialog.dismiss(); createSubDept(text.text.toString())  } })
    }

    fun createSubDept(name: String?) {
        // Returns before any dialog or request when the name is null or blank.
        if (name == null || name.isBlank()) return
        val depName = name
        getLoadingDialog("添加子部门", false)
        // Creates the child under the department currently shown, then reloads that same
        // department so the new child appears in the list.
        presenter.addChildDep(bindToLifecycle(), accessToken, companyId, depId, depName, { _ ->
            Logger.i("添加子部门", "==companyId=$companyId---depId=$depId---depName=$depName---")
            dismissDialog()
            ToastUtil.showCustomToast(null, mContext!!, true, "成功添加子部门")
            refreshOrgChartData(depId)
        }, { msg ->
            dismissDialog()
            ToastUtil.show(mContext!!, msg)
        })

    }

    private fun dismissDepSetDialog(activity: OrganizationChartActivity) {
        activity.bottomListDialog?.closeDialog()
    }

    private fun dealDepSet(){
        // Built once with two fixed entries. Later calls only show the existing dialog again.
        if (bottomListDialog == null) {
            bottomListDialog = BottomListDialogHelper<String>(this@OrganizationChartActivity,
                    com.norrarix.ddbeslibrary.R.layout.dialog_white_top_corner,
                    com.norrarix.ddbeslibrary.R.layout.item_center_text_with_dot,
                    "",
                    arrayListOf("部门设置", "部门排序"),
                    { position: Int, data: String, itemView: View ->
                        itemView.findViewById<TextView>(R.id.content)?.apply {
                            typeface = Typeface.DEFAULT_BOLD
                            text = data
                        }
                    },
                    { index: Int, data: String ->
                        if (index == 0) {
                            val intent = Intent(mContext, DepartmentSetActivity::class.java)
                            // With at least two breadcrumb entries, the second-to-last entry is
                            // sent as the parent and the current department goes as
                            // ownDepId/ownDepName. At the first level, the current department is
                            // sent as depId.
                            if (levelList.size >= 2) {
                                intent.putExtra("depName", levelList[levelList.size - 2].name)
                                intent.putExtra("depId", levelList[levelList.size - 2].deptId)
                                intent.putExtra("ownDepId", depId)
                                intent.putExtra("ownDepName", depName)
                            } else {
                                intent.putExtra("depName", binding.tvCompanyName.text)
                                intent.putExtra("depId", depId)
                            }
                            intent.putExtra("depLevel", frontLevel)
                            intent.putExtra("companyId", companyId)
                            startActivityForResult(intent, 1001)
                        } else {
                            val intent = Intent(mContext, DepartmentSortActivity::class.java)
                            if (levelList.size >= 2) {
                                intent.putExtra("depName", levelList[levelList.size - 2].name)
                                intent.putExtra("depId", levelList[levelList.size - 2].deptId)
                                intent.putExtra("ownDepId", depId)
                                intent.putExtra("ownDepName", depName)
                            } else {
                                intent.putExtra("depName", binding.tvCompanyName.text)
                                intent.putExtra("depId", depId)
                            }
                            intent.putExtra("depLevel", frontLevel)
                            intent.putExtra("companyId", companyId)
                            // Sorting opens only when there is more than one sub-department.
                            // Otherwise a toast shows the count.
                            if(childDepartmentDataList.size > 1){
                                intent.putExtra("deptList", childDepartmentDataList)
                                intent.putExtra("pageTitle", data)
                                startActivityForResult(intent, 1002)
                            }else{
                                toastShort(this@OrganizationChartActivity, "部门数量为${childDepartmentDataList.size},无需排序")
                            }

                            // The sort path closes the dialog explicitly; the settings path does
                            // not.
                            dismissDepSetDialog(this@OrganizationChartActivity)
                        }
                    },
                    {
                        dismissDepSetDialog(this@OrganizationChartActivity)
                    }
            )

            bottomListDialog?.initView()
        }

        bottomListDialog?.show(true, {
            dismissDepSetDialog(this@OrganizationChartActivity)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from sorting (1002) triggers a reload here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            refreshOrgChartData(depId)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgDissolved(event: EventBusEvent<String>){
        // Reacts only when this activity is the current foreground activity, as recorded by class
        // name in BaseApplication.
        if ((event.code == "dissolved_org"   //解散组织
                || event.code == "event_leave_org")  //请离组织
            && BaseApplication.currentActivity == OrganizationChartActivity::class.java.name){
            // Ignores events for other companies. The data must equal the non-blank companyId.
            if(StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(companyId) && event.data == companyId){
                val dialog = if (event.code == "dissolved_org") {
                    MyDialog(mContext!!, 0, 0, "该团队已解散", true, false, 0)
                } else {
                    MyDialog(mContext!!, 0, 0, "您已被请离该团队", true, false, 0)
                }
                dialog.setBtnLeftText("好的")
                dialog.setCanceledOnTouchOutside(false)
                // The dialog cannot be dismissed by back or an outside touch, so its only button
                // is the way out, and that button finishes the screen.
                dialog.setCancelable(false)
                dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener { override fun clickLeftBtn() { finish() } })
                dialog.show()
            }
        }

    }

}
