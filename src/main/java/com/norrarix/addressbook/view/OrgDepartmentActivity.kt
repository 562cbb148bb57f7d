/*
 * Lets the user browse a company's department tree one level at a time and pick a target
 * department. Depending on the launch type, it then moves members into that department, onboards
 * pending members, or moves a department under a new parent. Each navigation sets depId and calls
 * refreshOrgDepData, which loads that department's name, level and children, rebuilds the
 * breadcrumb levelList, refills the child list and recomputes whether the bottom button can be
 * pressed. backDepId is one stack of previously viewed ids, shared by the toolbar arrow, the
 * system back key and both click listeners. Confirming the bottom button's dialog runs either the
 * department change call or a chain of calls: attendance-group check, optional attendance update,
 * then the member move.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.ChildDepartmentAdapter
import com.norrarix.addressbook.constract.OrgDepConstract
import com.norrarix.addressbook.databinding.ActivityOrgDepBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.adapter.impl.DepLevelListAdapter
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.Branch
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import javax.inject.Inject

class OrgDepartmentActivity(private val contentViewResId: Int = R.layout.activity_org_dep) :
    MyUseBindingActivity<ActivityOrgDepBinding>() {
    override fun getContentViewResId() = contentViewResId

    @Inject
    lateinit var presenter: OrgDepConstract.OrgDepPresenter
    /**
     * Created in initLogic, so any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ChildDepartmentAdapter
    /**
     * Read from the intent; when true, initView posts Event_batch_process_undo_success once on
     * open, before anything has been moved.
     */
    private var isNeedSendRefreshEvent = false
    /**
     * Taken from the "depLevel" extra and left at 0 when that extra is missing or 0. When it is 2,
     * the top of the tree is shown as the current parent and cannot be chosen.
     */
    private var changeDepLevel = 0     //要移动的人的三角上级部门的级别（2为代表上级）
    /**
     * Starts at 0 before the first load. refreshOrgDepData compares each new level with it to grow
     * or shrink levelList, then overwrites it.
     */
    private var frontLevel=0 //当前部门的上一级部门层级
    /**
     * The attendance and move calls dereference this with !!, so the member-moving types need a
     * "userIds" extra or they throw at that point.
     */
    private var userIds: ArrayList<String>? = null
    private var childDepartmentDataList: ArrayList<Branch> = arrayListOf()
    private var type = "" //导航栏打开类型

    //memberInfo  移动到指定部门
    //undoDeal  入职到当前部门(批量处理入职)
    //changeAboveDep （修改三角包含范围内部门移动位置）
    //selectMember（通讯录tab里的长按选择批量转移员工到某部门）
    private var name:String="" //要移动的成员名字、
    /**
     * Starts as the "depName" extra but every load overwrites it with the viewed department's
     * name. On confirm it is therefore the target's name, used in the dialog text and the result
     * Intent.
     */
    private var depName = ""
    /**
     * Breadcrumb from the top to the current department. A load at level n keeps only the first n
     * entries, so an entry's index equals its level minus one.
     */
    private var levelList=ArrayList<Branch>()
    /**
     * Passed to every presenter call; stays empty if the extra is missing.
     */
    private var companyId = ""
    /**
     * Reset to "0", the top of the tree, by dealIntentContent. It is the id whose contents are
     * shown and the target of every confirm action.
     */
    private var depId: String = "0" //下一级部门id
    /**
     * Replaced on each load and handed to adapter; child taps index into this same list.
     */
    private var depList = ArrayList<Branch>()
    /**
     * Set from the "depId" extra before depId is reset. While member moves view this department,
     * the button is disabled.
     */
    private var ownDepId="0" //要移动的人所在的三角上级部门的id    (要修改的人所在的部门:三角上级部门   的id)
    /**
     * For changeAboveDep this is read from the "ownDepId" extra.
     */
    private var changDepId="0" //要修改的三角部门的id
    private var changeDepName = ""
    /**
     * The bottom "0" is never popped, because back removes the top entry only when the restored id
     * is not "0". Trace: open the top, tap A, tap B gives ["0","0","A"]; back shows A and leaves
     * ["0","0"]; back shows "0" and pops nothing; back again finishes.
     */
    private var backDepId = arrayListOf("0") //回退使用
    private lateinit var levelAdapter: DepLevelListAdapter

    override fun openArouterReceive() = false


    override fun showToolBar() = true

    /**
     * dealIntentContent runs first so type is known before the buttons are chosen. Onboarding gets
     * only a close button; other modes get an arrow that mirrors onBackPressed, plus cancel.
     */
    override fun initImmersion() {
        dealIntentContent()
        if (type == OrgDepType.undoDeal) {
            setRightTitle("暂不处理") {
                this.finish()
            }
        } else {
            showBackButton(drawable.back_grey) {
                if (backDepId.last() == "0" && depId=="0") {
                    this.finish()
                } else {
                    depId = backDepId.last()
                    if (depId != "0") {
                        backDepId.removeAt(backDepId.size - 1)
                    }
                    refreshOrgDepData()
                }
            }
            setRightTitle("取消") {
                this.finish()
            }
        }
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        // The presenter must be injected before initLogic calls refreshOrgDepData through it.
        DaggerAddressbookComponent.builder().build().inject(this)
        // This and the event flag below read values set by dealIntentContent in initImmersion.
        initBottomShowContent()
        binding.rvSubDeptList.layoutManager = LinearLayoutManager(this)
        // The breadcrumb list scrolls horizontally and the child list vertically.
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvLevelList.layoutManager=manager
        if (isNeedSendRefreshEvent) {
            EventBusUtils.sendEvent(EventBusEvent("Event_batch_process_undo_success", "true"))
        }
    }

    override fun initLogic() {
        super.initLogic()
        // Starts with the empty childDepartmentDataList; the first load swaps in depList through
        // setSourceList.
        adapter = ChildDepartmentAdapter(mContext!!, childDepartmentDataList, OrgDepType.orgDep)
        binding.rvSubDeptList.adapter = adapter
        binding.moveText.setOnClickListener(this)
        levelAdapter= DepLevelListAdapter(mContext!!, levelList)
        // Tapping a breadcrumb jumps to that level and pushes the current id so back returns here.
        // Tapping the top entry, whose id is "0", pushes nothing; the following load truncates
        // levelList.
        levelAdapter.setClickListener(object : DepLevelListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val curDepId = depId
                depId = levelList[position].deptId
                if (depId != "0") {
                    backDepId.add(curDepId)
                }
                refreshOrgDepData()
            }
        })
        binding.rvLevelList.adapter=levelAdapter
        // The first load uses depId "0", the top.
        refreshOrgDepData()
        // A child tap follows the same push rule as a breadcrumb tap.
        adapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                val curDepId = depId
                depId = depList[position].deptId
                if (depId != "0") {
                    backDepId.add(curDepId)
                }
                refreshOrgDepData()

            }

        })

    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrgDepBinding {
        return ActivityOrgDepBinding.inflate(layoutInflater)
    }

    /**
     * Same stack logic as the toolbar arrow: finish only at the top with "0" on the stack,
     * otherwise restore the last id and reload.
     */
    override fun onBackPressed() {
        if (backDepId.last() == "0" && depId=="0") {
            super.onBackPressed()
        } else {
            depId = backDepId.last()
            if (depId != "0") {
                backDepId.removeAt(backDepId.size - 1)
            }
            refreshOrgDepData()
        }
    }

    override fun onNoDoubleClick(v: View) {
        if(v.id==R.id.moveText) {
            Loggerr.i("验证批量","===name="+name+"-----depid="+depId)
            // At the top with no member name, no department has been chosen yet; a name alone
            // allows the top to be confirmed.
            if (StringUtils.isEmpty(name) && depId == "0") {
                ToastUtil.show(this,"你还没有选择子部门")
                return
            }
            val content = dealMoreTypeContent()
            val moveDialog = MyDialog(mContext!!, 280, 166, content, true, true, 0)
            moveDialog.show()
            moveDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    moveDialog.dismiss()
                }
            })
            moveDialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                override fun clickRightBtn() {
                    moveDialog.dismiss()
                    // orgDep or an unknown type matches no branch, so confirming only closes the
                    // dialog.
                    when (type) {
                        OrgDepType.selectMember,OrgDepType.memberInfo,OrgDepType.undoDeal -> {
                            translateMemberDepAction()
                        }
                        OrgDepType.changeAboveDep -> {
                            changeAboveDepAction()
                        }
                    }
                }
            })
        }
    }

    /*
    修改三角包含范围内部门移动位置
     */
    fun changeAboveDepAction(){
        getLoadingDialog("更改上级部门",false)
        // Sends changDepId as the department to move and depId as its new parent. On success it
        // returns the viewed department's name and id with RESULT_OK; on failure it shows a toast
        // and stays.
        presenter.changeAboveDep(bindToLifecycle(), getAccessToken()!!, companyId,changDepId,depId,
            {
                dismissDialog()
                val intent= Intent()
                intent.putExtra("depName",depName)
                intent.putExtra("depId",depId)
                setResult(Activity.RESULT_OK,intent)
                finish()
            },{
                dismissDialog()
                ToastUtil.show(mContext!!,it)
            })
    }
/*
验证用户是否存在考勤组
 */
    fun translateMemberDepAction(){
        getLoadingDialog("校验用户是否存在考勤组",false)
        // First step for the three member types. A non-linked department moves at once; a linked
        // department with an existing group asks the user; a linked department without one updates
        // with isChange 1 and then moves.
        presenter.validateAttendanceGroup(bindToLifecycle(), getAccessToken()!!,companyId,depId,userIds!!,
            {
                Loggerr.i("验证批量","===校验考勤组成功===")
                dismissDialog()
            /*isDept 为关联部门时，isExist 为 true 表示存在关联的考勤组，需弹窗让用户选择是否更新为新部门对应的考勤规则；
            不是关联部门则直接转移部门*/
                if(it.isDept){
                    Loggerr.i("验证批量","===校验考勤组成功==是关联部门=")//是
                    if(it.isExist){  //true存在
                        selectIsUpdateAttendance()
                    }else{
                        updateAttendanceGroup(1)
                    }
                }else{
                    Loggerr.i("验证批量","===校验考勤组成功==不是关联部门=")
                    dealChangeDepSuccess()
                }
            },{
                dismissDialog()
                ToastUtil.show(mContext!!,it)
            })
    }
    /*
    批量更新用户所属部门考勤组
     */
    fun updateAttendanceGroup(isChange:Int){
        getLoadingDialog("批量更新用户考勤组",false)
        // isChange 1 applies the new department's attendance rules and 0 keeps the old ones. In
        // both cases the member move runs only if this call succeeds.
        presenter.updateAttendanceGroup(bindToLifecycle(),getAccessToken()!!,companyId,depId,userIds!!,isChange,
                {
                    dismissDialog()
                    dealChangeDepSuccess()
                    },{
                    dismissDialog()
                    ToastUtil.show(mContext!!,it)
                })
    }
    /*
    用户变更部门对应的考勤组
     */
    private fun selectIsUpdateAttendance(){
        val dialog = MyDialog(
                mContext!!,
                280,
                140,
                "变更部门的员工是否更新为新部门对应的考勤规则？",
                true,
                true,
                0
        )
        // Outside touches cannot dismiss the dialog, so one of the two buttons must continue the
        // chain: right sends 1, left sends 0.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                updateAttendanceGroup(1)
            }
        })
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                dialog.dismiss()
                updateAttendanceGroup(0)
            }
        })

        dialog.show()
    }
    private fun dealChangeDepSuccess(){
        getLoadingDialog("更换部门",false)
        Loggerr.i("验证批量","===开始转移===")
        // Final step of the member chain. selectMember broadcasts refresh_orgchartlist only when
        // ids were given, memberInfo returns RESULT_OK with the name and id, and undoDeal just
        // closes.
        presenter.changeMmeberDep(bindToLifecycle(), getAccessToken()!!,companyId,depId,userIds!!,
            {
                Loggerr.i("验证批量","===转移成功===")
                hideLoading()
                if (type== OrgDepType.selectMember && userIds!!.isNotEmpty()) {
                    EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", "move"))
                }else if(type==OrgDepType.memberInfo) {
                    val intent= Intent()
                    intent.putExtra("depName",depName)
                    intent.putExtra("depId",depId)
                    setResult(Activity.RESULT_OK,intent)
                }
                this@OrgDepartmentActivity.finish()
            },{
            Loggerr.i("验证批量","===转移失败===")
                dismissDialog()
                ToastUtil.show(mContext!!,it)
            })
    }
    private fun dealMoreTypeContent(): String {
        // The three move types return early; undoDeal and any other type fall through to the
        // onboarding text below.
        when(type){
            OrgDepType.memberInfo ->{
                return "你确认要将" + name + "\n" + "转移到" + depName + "部门么？"
            }
            OrgDepType.selectMember ->{
                return "你确认要将选中的" + userIds?.size + "名员工\n转移到" + depName + "部门么？"
            }
            OrgDepType.changeAboveDep ->{
                return "你确认要将"+changeDepName+"\n转换为"+depName+"部门么？"
            }
        }
        // The local copy keeps the field unchanged. Example: no name and three userIds give "这3人";
        // with userIds null the count is 0.
        var name=name
        if (StringUtils.isEmpty(name)) {
            name = "这" + (userIds?.size ?: 0) + "人"
        }
        return "你确认要将" + name + "\n" + "入职到" + depName + "部门么？"
    }

    /**
     * 处理底部内容
     */
    private fun initBottomShowContent() {
        // 根据入口的类型，显示不同的数据。
        if (type == OrgDepType.undoDeal) {
            binding.moveText.text = "入职到当前部门"
        }else if(type==OrgDepType.changeAboveDep){
            binding.moveText.text = "确认更改"
        }
        if(type==OrgDepType.changeAboveDep) {
            if (changeDepLevel == 2) {//吧确认按钮改成当前三角部门的上级部门代替
                moveTextNoClick("当前上级部门")
            }else{
                moveTextClick()
            }
        }
    }
    /**
     * The label is always reset to "确认更改", whatever the type, replacing any label set earlier.
     */
    private fun moveTextClick(){
        binding.moveText.isEnabled=true
        binding.moveText.isClickable=true
        binding.moveText.setTextColor(CommonUtils.getColor(mContext!!, color.color1E87F0))
        binding.moveText.text="确认更改"
    }
    /**
     * Disables the button, greys it, and shows why the current department cannot be chosen.
     */
    private fun moveTextNoClick(text:String){
        binding.moveText.text=text
        binding.moveText.isEnabled=false
        binding.moveText.isClickable=false
        binding.moveText.setTextColor(CommonUtils.getColor(mContext!!,color.colorffdedede))
    }
    private fun dealIntentContent() {
        // With no intent, every field keeps its default.
        if (intent != null) {
            isNeedSendRefreshEvent = intent.getBooleanExtra("isNeedSendRefreshEvent", false)
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depName"))) {
                depName = intent.getStringExtra("depName")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))) {
                type = intent.getStringExtra("type")!!
            }
            when (type) { //设置页面title显示
                OrgDepType.memberInfo -> {//移动部门
                    setPageTitle("转移部门")
                }
                OrgDepType.undoDeal->{
                    setPageTitle("选择入职部门")
                }
                OrgDepType.changeAboveDep ->{
                    changeDepName=intent.getStringExtra("changeDepName")?:""
                    changDepId=intent.getStringExtra("ownDepId")?:""
                    setPageTitle("移动到")
                }
                OrgDepType.selectMember ->{
                    setPageTitle("转移部门")
                }
                else -> {//部门
                    setPageTitle(depName)
                }
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("name"))) {
                name = intent.getStringExtra("name")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId")!!
            }
            if (intent.getStringArrayListExtra("userIds") != null) {
                userIds = intent.getStringArrayListExtra("userIds")
            }

            // The incoming id is kept as ownDepId and depId is reset to "0", so browsing always
            // starts at the top.
            depId=intent.getStringExtra("depId")?:"0"
            if(intent.getIntExtra("depLevel",0)!=0){
                changeDepLevel = intent.getIntExtra("depLevel",0)
            }
            ownDepId=depId
            depId="0"
        }
    }
    /**
     * Runs after frontLevel is updated, so it compares the viewed level with the moved
     * department's level.
     */
    private fun dealChangeAboveDep(){
        if (depId == "0") {//角层到顶
            if (changeDepLevel == 2) {//按钮变成 '当前上级部门'  不可点击
                moveTextNoClick("当前上级部门")
            }else{
                moveTextClick()
            }
        }else {
            // At the same level, only the moved department itself is blocked.
            if (frontLevel == changeDepLevel) {//当前页面部门级别等于被转移的部门级别
                if (depId == changDepId) {//当前页面等于之前要转移的部门（回退使用）
                    moveTextNoClick("当前部门")
                }else {
                    moveTextClick()
                }
            } else if (frontLevel < changeDepLevel) {
                if(levelList.isNotEmpty()) {
                    if (levelList[levelList.size - 1].deptId == ownDepId) {//被转移的人所属的三角部门
                        moveTextNoClick("当前上级部门")
                    } else {
                        moveTextClick()
                    }
                }else {
                    moveTextClick()
                }
            } else {//部门层高大于三角包含部门的层级 （向下出发 则按钮变成'当前部门的子部门'）
                moveTextClick()
                for (bean in levelList) {
                    if (bean.deptId == changDepId) {//检测得到三角包含的部门之后执行下面的
                        moveTextNoClick("当前部门的子部门")
                    }
                }
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun refreshOrgDepData() {

        getLoadingDialog("团队部门", false)
        presenter.getOrgChartDepResult(bindToLifecycle(), getAccessToken()!!, companyId, depId,
                {
                    dismissDialog()
                    depName = it.deptName
                    binding.tvCompanyName.text = depName
                    binding.tvDeptLevel.text="部门层级："+it.deptLevel+"级部门"
                    if(it.deptLevel>frontLevel){
                        levelList.add(Branch(depId,it.deptName))
                    }else if(it.deptLevel<frontLevel){
                        val levelArray=ArrayList<Branch>()
                        // Needs at least deptLevel entries in levelList, otherwise the index
                        // throws.
                        for(i in 0 until it.deptLevel){
                            levelArray.add(levelList[i])
                        }
                        levelList=levelArray
                    }
                    // Must be set before dealChangeAboveDep, which reads it as the viewed level.
                    frontLevel=it.deptLevel
                    when(type){
                        OrgDepType.changeAboveDep ->{
                            dealChangeAboveDep()
                        }
                        OrgDepType.memberInfo,OrgDepType.selectMember ->{
                            // For member moves, viewing the members' current department blocks the
                            // button.
                            if (depId == ownDepId) {//当前部门等于被转移人员的所在部门
                                moveTextNoClick("当前上级部门")
                            }else{
                                moveTextClick()
                            }
                        }
                        else ->{
                            moveTextClick()
                        }
                    }
                    levelAdapter.setSourceList(levelList)
                    // The cast needs branchList to be an ArrayList at runtime; child taps then
                    // read from this list.
                    depList=it.branchList as ArrayList<Branch>
                    if (depList.isEmpty()) {
                        binding.tvSubDept.visibility = View.GONE
                    } else {
                        binding.tvSubDept.visibility = View.VISIBLE
                    }
                    adapter.setSourceList(depList)
                }, {
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })

    }


    /**
     * Values matched against the "type" extra; orgDep is also passed to ChildDepartmentAdapter. An
     * unmatched type gets the department name as title and an enabled button with no confirm
     * action.
     */
    private object OrgDepType {
        const val memberInfo = "memberInfo"
        const val undoDeal = "undoDeal"
        const val selectMember = "selectMember"
        const val changeAboveDep = "changeAboveDep"
        const val orgDep = "orgDep"
    }
}
