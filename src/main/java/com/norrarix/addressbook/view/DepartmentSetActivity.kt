/*
 * Lets a user edit one department: its name, its parent department, its head and vice-head
 * positions, its member visibility setting, and deleting it. Intent extras are parsed first into
 * the id, name and level fields that later steps read. initView injects the presenters, and
 * initLogic loads the head list and wires the click handlers and the visibility view model. Child
 * screens report back through onActivityResult under request codes 17 (head positions), 18 (parent
 * department) and 1201 (visibility range). Deletion is a chain: an attendance-group check, an
 * optional attendance update, then the delete request.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.DepViceHeadAdapter
import com.norrarix.addressbook.constract.DepSetConstarct.DepSetPresenter
import com.norrarix.addressbook.constract.OrgDepConstract.OrgDepPresenter
import com.norrarix.addressbook.databinding.ActivityDepSetBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.view.secret.SecretModel
import com.norrarix.addressbook.view.secret.SecretSettingData
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort

import javax.inject.Inject

class DepartmentSetActivity @JvmOverloads constructor(private val contentViewResId: Int = R.layout.activity_dep_set) :
    MyUseBindingActivity<ActivityDepSetBinding>() {
    override fun getContentViewResId() = contentViewResId


    /**
     * Shows the vice-head rows. It is assigned in initLogic, and initDepData later gives it at
     * most ten members.
     */
    private lateinit var adapter : DepViceHeadAdapter
    /**
     * Name shown in the parent-department row and in the delete confirmation text. It is set from
     * depName only when depLevel is 2 or more, or after a parent change.
     */
    private var aboveDepNameText=""//上级部门名称
    /**
     * Size of the whole person list from the server, counting every entry whatever its level.
     * While it is 0, addDepHead and editDepHead refuse to open the head editor.
     */
    private var depMemberNum=0
    /**
     * Stays 1 unless the intent carries a non-zero depLevel. A value of 2 or more turns on the
     * parent-department row and renaming.
     */
    private var depLevel=1
    private var companyId=""
    /**
     * For a department at level 2 or more, depId and depName hold the parent department, and
     * ownDepId and ownDepName hold the department itself. Every server request uses ownDepId.
     */
    private var depId="0"
    private var depName=""
    private var ownDepId="0"
    private var ownDepName=""
    private var depHeadText=""//主负责人
    private var headUserId=""
    private var headPositionId=""
    private var depHeadNameText=""//主负责人对应的职位名称
    /**
     * Full person list from the last head load, passed whole to the head editor as memberList.
     * viceList holds only its level-2 entries.
     */
    private var list=ArrayList<Member>()
    private var viceList=ArrayList<Member>()
    private var depHeadIcon=""
    /**
     * Visibility option labels. Option i matches allow_type i + 1, so allow_type 3 shows the third
     * label. The range picker gets the same list as "source".
     */
    private val data = arrayListOf("所有成员均不可见，包括本部门内成员",
            "仅本部门及所有直属上级部门可见",
            "仅本部门内成员可见",
            "仅指定部门可见")

    @Inject
    lateinit var presenter: DepSetPresenter

    @Inject
    lateinit var presenter2: OrgDepPresenter

    /**
     * Stays null until the server returns a setting or the user taps one of the visibility rows.
     * The lazy default has allow_type 0 and no allowed department ids.
     */
    private var localSecretSetting: SecretSettingData? = null

    override fun initImmersion() {
        setPageTitle("部门设置")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // Parses the intent here, because initView and initDepData read depLevel and the id fields
        // that only dealIntentContent fills in.
        dealIntentContent()
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        // Fills presenter and presenter2. This has to happen before initLogic issues its first
        // request through presenter.
        DaggerAddressbookComponent.builder().build().inject(this)
        // Only sub-departments (level 2 or more) show a parent row, and only they can be renamed
        // by tapping the name. onNoDoubleClick checks the level again.
        if(depLevel>=2){
            binding.aboveDepLayout.visibility=View.VISIBLE
            binding.name.isClickable=true
        }else{
            binding.aboveDepLayout.visibility=View.GONE
            binding.name.isClickable=false
        }
        binding.depViceHeadRv.layoutManager=LinearLayoutManager(this)
        initSecretSettingView()
    }

    override fun initLogic() {
        super.initLogic()
        // Starts the asynchronous head load. Its success callback fills list and viceList and then
        // renders through initDepData.
        getDepHeadShow()
        adapter = DepViceHeadAdapter(mContext!!, viceList)
        // Each position indexes viceList. That matches the rows shown, because the adapter only
        // ever gets the first ten entries of viceList, in the same order.
        adapter.setClickListener(object : DepViceHeadAdapter.ItemClickListener {
            override fun onEditClick(position: Int) {
                editDepHead(2,position)
            }

            override fun onDeleteClick(position: Int) {
                deleteDepHeadPosition(viceList[position].positionName, viceList[position].positionId)
            }
        })
        binding.depViceHeadRv.adapter=adapter
        binding.name.setOnClickListener(this)
        binding.addDepHeadLayout.setOnClickListener(this)
        binding.addDepViceHeadLayout.setOnClickListener(this)
        binding.aboveDepName.setOnClickListener(this)
        binding.aboveDepNext.setOnClickListener(this)
        binding.depHeadPersonLayout.deptHeadDel.setOnClickListener(this)
        binding.depHeadPersonLayout.ivDeptHeadEditIcon.setOnClickListener(this)

        // Registers the visibility observers and then requests the current setting.
        initViewModel()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityDepSetBinding {
        return ActivityDepSetBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean = false

    private fun getDepHeadShow(){
        getLoadingDialog("",false)
        // Loads the positions of ownDepId. On success the list is split into head and vice heads,
        // then rendered. On failure the server message is shown and the old values stay.
        presenter.showDepHeadDetail(bindToLifecycle(),accessToken!!,ownDepId,companyId,{
            dismissDialog()
            list = it.personList as ArrayList<Member>
            dealListData(list)
            initDepData()
        },{
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })
    }

    /**
     * Clears every head field and viceList before scanning, so a reload that no longer has a head
     * leaves nothing from the previous load. Entries with level 1 set the head fields, and if
     * there are several, the last one wins. Entries with level 2 are collected as vice heads, and
     * any other level is skipped. Example: [A level 1, B level 2, C level 2] gives head A and
     * viceList [B, C].
     */
    private fun dealListData(list: ArrayList<Member>){
        depHeadNameText=""
        headPositionId=""
        depHeadText=""
        headUserId=""
        depHeadIcon=""
        viceList.clear()
        if(!list.isNullOrEmpty()){
            for(item in list){
                when(item.level){
                    //level 1负责人 2副职
                    1->{
                        depHeadNameText=item.positionName
                        headPositionId=item.positionId
                        depHeadText=item.name
                        headUserId=item.userId
                        depHeadIcon=item.headimg
                    }
                    2->{
                        viceList.add(item)
                    }
                }
            }
        }
    }

    /**
     * Central click dispatcher for all the views that registered this activity as their listener.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.addDepHeadLayout -> addDepHead(1)
            R.id.iv_dept_head_edit_icon -> editDepHead(1, 0)
            R.id.dept_head_del -> deleteDepHeadPosition(depHeadNameText,headPositionId)
            R.id.addDepViceHeadLayout -> addDepHead(2)
            // Renaming is allowed only for a level 2 or deeper department, even though the view is
            // clickable only then.
            R.id.name -> if(depLevel>=2) changeDepName()
            // The right toolbar image set in dealIntentContent opens the delete menu. It is shown
            // only for a level other than 1.
            R.id.iv_right -> showApprovalPopup()
            R.id.aboveDepName -> changeAboveDep()
            R.id.aboveDepNext -> changeAboveDep()
            // The switch itself is not clickable, so a tap on its row decides the new state. If
            // the switch is on, it turns off (allow_type 0). If it is off, it turns on with the
            // first option (allow_type 1). The switch is redrawn only when the save observer
            // reports success.
            R.id.depMemberProtect -> {
                if (localSecretSetting == null) {
                    localSecretSetting = SecretSettingData("", 0, companyId, ownDepId)
                }
                if (binding.sbDepMemberProtect.isChecked) {
                    localSecretSetting!!.allow_type = 0
                } else {
                    localSecretSetting!!.allow_type = 1
                }
                updateSecretSetting(localSecretSetting!!)
            }
            R.id.depMemberProtectRange -> {
                if (null == localSecretSetting) {
                    localSecretSetting = SecretSettingData("", 0, companyId, ownDepId)
                }
                // allowDeptIds is a comma-joined id string. It is split back into a list so the
                // picker can pre-select those departments.
                val selectedDeptId = arrayListOf<String>()
                if (localSecretSetting!!.allowDeptIds.isNotEmpty()) {
                    val deptIds = localSecretSetting!!.allowDeptIds.split(",")
                    if (deptIds.isNotEmpty()) {
                        selectedDeptId.addAll(deptIds)
                    }
                }
                // Opens the range picker with request code 1201. The picker gets the current
                // option as position = allow_type - 1, so allow_type 4 passes 3, together with the
                // whole setting as extra_data.
                ARouter.getInstance().build("/addressbook/visibleRangeActivity")
                    .withInt("pageType", 0)
                    .withInt("position", localSecretSetting!!.allow_type - 1)
                    .withString("companyId", companyId)
                    .withSerializable("extra_data",localSecretSetting)
                    .withString("title", "可见范围")
                    .withString("rightTitle", "完成")
                    .withStringArrayList("data", selectedDeptId)
                    .withStringArrayList("source",data)
                    .navigation(this@DepartmentSetActivity,1201)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, so cancelling a child screen changes nothing
        // here.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                17->{
                    dealDepHeadReturnResult(data)
                }
                18->{
                    dealAboveDepReturnResult(data)
                }
                // The picker returns a zero-based position, and the increment turns it back into
                // allow_type: position 2 becomes allow_type 3. The allowed ids are replaced only
                // when the returned list is non-empty, so an empty selection keeps the earlier
                // ids. Only the local copy and the screen are updated here.
                1201 -> {
                    if (data != null) {
                        var position = data.getIntExtra("position", 0)
                        val deptIds = data.getStringArrayListExtra("resultData") ?: arrayListOf()
                        val allowIds = deptIds.joinToString(",")
                        if (localSecretSetting == null) {
                            localSecretSetting = SecretSettingData("", 0, companyId, ownDepId)
                        }
                        if (StringUtils.isNotBlankAndEmpty(allowIds)) {
                            localSecretSetting!!.allowDeptIds = allowIds
                        }
                        localSecretSetting!!.allow_type = ++position
                        updateView(localSecretSetting!!)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each extra overwrites its default only when it is present and non-blank, or for depLevel
     * when it is non-zero. A missing id therefore stays "0", or "" for companyId.
     */
    private fun dealIntentContent(){
        if(null!=intent){
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depName"))){
                depName=intent.getStringExtra("depName")?:""
            }
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("ownDepName"))){
                ownDepName=intent.getStringExtra("ownDepName")?:""
            }
            if(intent.getIntExtra("depLevel",0)!=0){
                depLevel=intent.getIntExtra("depLevel",0)
                // Any level other than 1 gets the more menu in the toolbar, with this activity as
                // its click listener.
                if(depLevel!=1){
                    setRightImage(com.norrarix.ddbeslibrary.R.drawable.icon_more_black,this)
                }
            }
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))){
                companyId=intent.getStringExtra("companyId")?:""
            }
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depId"))){
                depId=intent.getStringExtra("depId")?:""
            }
            if(StringUtils.isNotBlankAndEmpty(intent.getStringExtra("ownDepId"))){
                ownDepId=intent.getStringExtra("ownDepId")?:""
            }
        }
    }

    /**
     * Renders the loaded data. depMemberNum is refreshed here, so the head editor checks use the
     * latest load.
     */
    private fun initDepData(){
        depMemberNum=list.size
        if(depLevel>=2){
            binding.name.text=ownDepName
            aboveDepNameText=depName
        }else{
            binding.name.text=depName
        }
        binding.aboveDepName.text=aboveDepNameText
        // The head block appears when a head position exists. A position with no userId is shown
        // as an empty placeholder instead of a person. With no position at all, only the add row
        // is shown.
        if(StringUtils.isNotBlankAndEmpty(depHeadNameText)){
            binding.depHeadPersonLayout.deptHeadLayout.visibility=View.VISIBLE
            binding.addDepHeadLayout.visibility=View.GONE
            binding.depHeadPersonLayout.tvDeptHeadName.text=depHeadNameText
            if(StringUtils.isEmpty(headUserId)){//为空没有负责人
                depHeadText="未设置人员"
                binding.depHeadPersonLayout.ivDeptHeadIcon.visibility=View.GONE
                binding.depHeadPersonLayout.tvDeptHeadEmpty.visibility=View.VISIBLE
            }else{
                binding.depHeadPersonLayout.ivDeptHeadIcon.visibility=View.VISIBLE
                ImageLoaderUtils.loadImage(mContext!!,binding.depHeadPersonLayout.ivDeptHeadIcon,depHeadIcon)
                binding.depHeadPersonLayout.tvDeptHeadEmpty.visibility=View.GONE
                binding.depHeadPersonLayout.deptHeadName.text=depHeadText
            }
        }else{//等于为没有负责人职位
            binding.depHeadPersonLayout.deptHeadLayout.visibility=View.GONE
            binding.addDepHeadLayout.visibility=View.VISIBLE
        }
        // At most ten vice heads are shown. The add row hides once there are ten or more. Example:
        // 12 vice heads give 10 rows and no add row, while 9 give 9 rows and the add row.
        binding.addDepViceHeadLayout.visibility=View.VISIBLE
        if(viceList.isNotEmpty()){
            binding.depViceHeadRv.visibility=View.VISIBLE
            if(viceList.size>=10){
                binding.addDepViceHeadLayout.visibility=View.GONE
            }
            if(viceList.size>10){
                val firstTenViceHeads = ArrayList<Member>()
                for(index in 0 until 10){
                    firstTenViceHeads.add(viceList[index])
                }
                adapter.setSourceList(firstTenViceHeads)
            } else {
                adapter.setSourceList(viceList)
            }
        }else{
            binding.depViceHeadRv.visibility=View.GONE
        }
    }

    /**
     * Shows a text dialog for the new name. Typing more than 10 characters only shows a warning
     * and does not block the input.
     */
    private fun changeDepName(){
        val dialog = MyDialog(
                mContext!!,
                329,
                209,
                "",
                true,
                true,
                0
        )
        val view = View.inflate(mContext, R.layout.dialog_add_childdep, null)
        dialog.setView(view, Gravity.CENTER)
        dialog.show()

        val text = view.findViewById<EditText>(R.id.depEdit)
        val toOtherText = view.findViewById<TextView>(R.id.toDoText)
        toOtherText.text="修改部门名称"

        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 10) {
                    ToastUtil.show(mContext!!, "你输入的字数已经超过了限制")
                }
            }
        })
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                dialog.dismiss()
                // Hides the soft keyboard only when some view still holds focus with a window
                // token. Without one, hideSoftInputFromWindow has nothing to act on.
                if(this@DepartmentSetActivity.currentFocus!=null){
                    if(this@DepartmentSetActivity.currentFocus?.windowToken!=null){
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            this@DepartmentSetActivity.currentFocus!!.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        })
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                // ownDepName takes the new text once the server accepts it. It is then shown in
                // the title row.
                val newName=text.text.toString()
                getLoadingDialog("修改名称",false)
                presenter.changeDepName(
                        bindToLifecycle(), accessToken!!, companyId, ownDepId, newName, {
                    dismissDialog()
                    ToastUtil.showCustomToast(null,mContext!!,true,"修改成功")
                    ownDepName=newName
                    binding.name.text=ownDepName
                    // Tells other screens listening for refresh_orgchartlist to reload the org
                    // chart after the rename.
                    EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist","changeDepName"))
                }, {
                    dismissDialog()
                    ToastUtil.show(mContext!!,it)
                }
                )
            }
        })
    }

    /**
     * type 1 adds the head and type 2 adds a vice head. The editor gets the full member list and
     * returns under request code 17.
     */
    private fun addDepHead(type:Int){
        if(depMemberNum==0){
            ToastUtil.showCustomToast(null,mContext!!,true,"当前部门暂无成员")
        }else{
            val intent = Intent(mContext, UpdateDepHeadActivity::class.java)
            intent.putExtra("type",type)//1为主负责人2为副职
            intent.putExtra("memberList",list)
            intent.putExtra("depId",ownDepId)
            intent.putExtra("companyId",companyId)
            startActivityForResult(intent,17)
        }
    }

    /**
     * type 2 reads the vice head at position from the adapter's shown list. type 1 sends the
     * stored head fields instead. Both send the member list and ids, and return under request code
     * 17.
     */
    private fun editDepHead(type:Int,position:Int){
        if(depMemberNum==0){
            ToastUtil.showCustomToast(null,mContext!!,true,"当前部门暂无成员")
        }else{
            val intent = Intent(mContext, UpdateDepHeadActivity::class.java)
            intent.putExtra("type",type)
            /**
             * type:1为主负责人设置，2为副职设置
             */
            if(type==2){
                intent.putExtra("depHeadNameText",adapter.mData[position].positionName)
                intent.putExtra("depHead",adapter.mData[position].name)
                intent.putExtra("headUserId",adapter.mData[position].userId)
                intent.putExtra("positionId",adapter.mData[position].positionId)
            }else{
                intent.putExtra("depHeadNameText",depHeadNameText)
                intent.putExtra("depHead",depHeadText)
                intent.putExtra("headUserId",headUserId)
                intent.putExtra("positionId",headPositionId)
            }
            intent.putExtra("memberList",list)
            intent.putExtra("depId",ownDepId)
            intent.putExtra("companyId",companyId)
            startActivityForResult(intent,17)
        }
    }

    /**
     * Opens the department picker in changeAboveDep mode. It gets both this department's id and
     * the current parent's id, and returns under request code 18.
     */
    private fun changeAboveDep(){
        val intent = Intent(mContext, OrgDepartmentActivity::class.java)
        intent.putExtra("type","changeAboveDep")
        intent.putExtra("depLevel", depLevel)
        intent.putExtra("ownDepId", ownDepId)
        intent.putExtra("changeDepName", ownDepName)
        intent.putExtra("depId",depId)
        intent.putExtra("companyId", companyId)
        startActivityForResult(intent, 18)
    }

    /**
     * 删除部门
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showApprovalPopup() {
        // A full-screen transparent popup. Tapping anywhere outside the delete item dismisses it.
        val view = LayoutInflater.from(mContext).inflate(com.norrarix.ddbeslibrary.R.layout.dep_delete_popup_layout_own, null)
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.setOnClickListener { window.dismiss() }
        window.showAtLocation(baseView!!, Gravity.NO_GRAVITY, 0, 0)

        val menuDelView = view.findViewById<ConstraintLayout>(com.norrarix.ddbeslibrary.R.id.cl_del_layout)
        // The confirmation names the current department and the parent that its members move into
        // (aboveDepNameText). Confirming starts onDeptDelete.
        menuDelView.setOnClickListener {
            window.dismiss()
            val dialog = MyDialog(mContext!!, 310, 207,
                "你确认要删除部门", true, true, 0)
            val view = View.inflate(mContext!!, R.layout.dialog_delete_dep, null)
            dialog.setView(view, Gravity.CENTER)

            val tvTitle = view.findViewById<TextView>(R.id.tv_dept_name)
            val tvDepDesc = view.findViewById<TextView>(R.id.depDecText)
            val text = Spanny()
                    .append("你确认要删除部门 ")
                    .append(binding.name.text.toString(), ForegroundColorSpan(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.color107EEB)))
                    .append("吗？")
            tvDepDesc.setText("部门中的员工将被移动到"+" "+aboveDepNameText+" "+"部门中")
            tvTitle.setText(text)
            dialog.show()
            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener{
                override fun clickLeftBtn() {
                    dialog.dismiss()
                }
            })
            dialog.setBtnRightlistener(object : MyDialog.BtnRightListener{
                override fun clickRightBtn() {
                    dialog.dismiss()
                    onDeptDelete()
                }
            })
        }
    }

    /**
     * Last step of the delete chain. On success it sets RESULT_OK for the caller, asks the org
     * chart to refresh, and closes this screen. On failure only the loading dialog is closed.
     */
    private fun dealDeleteDept(activity: DepartmentSetActivity) {
        activity.presenter.deleteDep(activity.bindToLifecycle(), activity.accessToken,
                activity.companyId, activity.ownDepId, {
            activity.dismissDialog()
            activity.setResult(Activity.RESULT_OK)
            EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", "deleteDep"))
            activity.finish()
        }, {
            activity.dismissDialog()
        })
    }

    /**
     * Updates the attendance group of the listed users. type is 1 when the user chose the new
     * department's rules and 0 otherwise. Only a successful update goes on to delete the
     * department; a failure shows the error and stops the chain.
     */
    private fun dealChangeAttend(activity: DepartmentSetActivity, users: ArrayList<String>,
                                 type: Int = 0) {
        activity.presenter2.updateAttendanceGroup(
                activity.bindToLifecycle(), activity.accessToken, activity.companyId, activity.ownDepId,
                users, type, {
            activity.dismissDialog()
            dealDeleteDept(activity)
        }, {
            activity.dismissDialog()
            ToastUtil.show(activity.mContext!!, it)
        }
        )

    }

    /**
     * Asks whether moved users should take the new department's attendance rules. The right button
     * passes type 1 and the left button type 0, and either path continues the delete chain. A
     * touch outside does not close it.
     */
    private fun showChangeAttendDialog(activity: DepartmentSetActivity, users: ArrayList<String>) {
        val dialog = MyDialog(activity.mContext!!, 280, 140, "变更部门的员工是否更新为新部门对应的考勤规则？",
                true, true, 0)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                dealChangeAttend(activity, users, 1)
            }
        })
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                dialog.dismiss()
                dealChangeAttend(activity, users)
            }
        })
        dialog.show()
    }

    /**
     * Checks the attendance group before deleting. If the result is not a department group, the
     * delete runs at once. If it is one and an existing group is reported, the user chooses the
     * rules. Otherwise the attendance update runs with type 0. A null userIds becomes an empty
     * list.
     */
    fun onDeptDelete() {
        showLoading("删除部门")
        val map = HashMap<String, String>()
        map["companyId"] = companyId
        map["deptId"] = ownDepId
        presenter.checkAttendGroup(bindToLifecycle(), map, {
            dismissDialog()
            if (it.isDept) {
                if (it.isExist) {
                    showChangeAttendDialog(this,it.userIds ?: arrayListOf())
                } else {
                    dealChangeAttend(this,it.userIds ?: arrayListOf())
                }
            } else {
                dealDeleteDept(this)
            }
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!,"请求失败")
        })
    }

    //负责人或副职设置完成后返回
    private fun dealDepHeadReturnResult(data: Intent?){
        // A null result carries no type, so nothing is reloaded.
        if (null == data) {
            return
        }
        val type = data.getIntExtra("type", 0)
        if (type == 2) {
            ToastUtil.show(mContext!!, "副职负责人设置完成")
        } else {
            ToastUtil.show(mContext!!, "负责人设置完成")
        }
        // Reloads every position from the server instead of patching local state, then broadcasts
        // an org chart refresh.
        getDepHeadShow()
        EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", ""))
    }

    /**
     * Confirms removal of one head or vice-head position, with its name highlighted. Only the
     * confirm button gets a listener here.
     */
    private fun deleteDepHeadPosition(positionName:String,positionId:String){
        val dialog = MyDialog(
            mContext!!,
            280,
            185,
            "",
            true,
            true,
            0
        )
        val view = View.inflate(mContext!!, R.layout.dialog_delete_dep_head, null)
        val topText = view.findViewById<TextView>(R.id.topText)
        val text = Spanny()
            .append("你确认要删除此部门的\n")
            .append("【"+positionName+"】", ForegroundColorSpan(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.color107EEB)))
            .append("职位吗？")
        topText.text = text
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener{
            override fun clickRightBtn() {
                dialog.dismiss()
                getLoadingDialog("",true)
                cancelDeaHead(positionId)
            }
        })
        dialog.setView(view,Gravity.CENTER)
        dialog.show()
    }

    /**
     * Removes the position by its id. On success the head list is reloaded, so both the head block
     * and the vice rows are redrawn.
     */
    fun cancelDeaHead(positionId:String){
        getLoadingDialog("",true)
        presenter.deleteDepHeadPosition(bindToLifecycle(),accessToken!!,positionId,{
            dismissDialog()
            getDepHeadShow()
        },{
            dismissDialog()
            ToastUtil.show(mContext!!,it)
        })
    }

    /**
     * The toast is shown for any OK result, even without data. The name and the id are updated
     * separately. The org chart refresh is sent only when a new parent id comes back.
     */
    private fun dealAboveDepReturnResult(data: Intent?){
        ToastUtil.showCustomToast(null,mContext!!,true,"已变更上级部门")
        if (null != data && StringUtils.isNotBlankAndEmpty(data.getStringExtra("depName"))) {
            depName = data.getStringExtra("depName") ?: ""
            aboveDepNameText = depName
            binding.aboveDepName.text = depName
        }
        if (null != data && !data.getStringExtra("depId").isNullOrBlank()) {
            depId = data.getStringExtra("depId") ?: ""
            EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", "changeAboveDep"))
        }
    }

    private fun initSecretSettingView() {
        binding.depMemberProtect.setOnClickListener(this)
        binding.depMemberProtectRange.setOnClickListener(this)
        // Blocks direct toggling so the row handler in onNoDoubleClick decides the state and the
        // switch reflects only saved or loaded settings.
        binding.sbDepMemberProtect.isClickable = false
    }

    /**
     * The range row and its divider are shown only while protection is on.
     */
    private fun onSecretSettingChanged(isChecked: Boolean) {
        binding.sbDepMemberProtect.isChecked = isChecked
        if (isChecked) {
            binding.lineRange.visibility = View.VISIBLE
            binding.depMemberProtectRange.visibility = View.VISIBLE
        } else {
            binding.lineRange.visibility = View.GONE
            binding.depMemberProtectRange.visibility = View.GONE
        }
    }

    private lateinit var viewModel: SecretModel

    private fun initViewModel() {
        viewModel = getModel(SecretModel::class.java)
        // A successful load replaces the local copy through updateView. errorCode 1 and any
        // non-string extra show the generic failure text, and a string extra is shown as the
        // message.
        viewModel.getSecretSettingResult.observe(this, Observer { result ->
            if (null != result.success) {
                updateView(result.success)
            } else if (result.errorCode == 1) {
                toastShort(this, "获取失败")
            } else {
                if (result.extra == null || result.extra !is String) {
                    toastShort(this, "获取失败")
                } else {
                    toastShort(this, result.extra)
                }
            }
        })
        // A successful save redraws from localSecretSetting, which the row handlers changed before
        // saving, not from the response body. Errors are handled the same way as for a load.
        viewModel.saveSecretSettingResult.observe(this, Observer { response ->
            if (null != response.success) {
                if (null != this.localSecretSetting) {
                    updateView(this.localSecretSetting!!)
                }
            } else if (response.errorCode == 1) {
                toastShort(this, "获取失败")
            } else {
                if (response.extra == null || response.extra !is String) {
                    toastShort(this, "获取失败")
                } else {
                    toastShort(this, response.extra)
                }
            }
        })
        // The setting is requested only when both ids came in through the intent, so with either
        // one missing the switch keeps its layout default.
        if (StringUtils.isNotBlankAndEmpty(companyId) && StringUtils.isNotBlankAndEmpty(ownDepId)) {
            getSecretSetting(companyId, ownDepId)
        }
    }

    /**
     * Stores result as the local copy. allow_type 0 means protection is off. A positive value
     * turns it on and picks label allow_type - 1, so the lookup needs a value from 1 to 4:
     * allow_type 2 shows the second label.
     */
    private fun updateView(result: SecretSettingData) {
        this.localSecretSetting = result
        if (result.allow_type > 0) {
            onSecretSettingChanged(true)
            binding.tvProtectRange.text = data[result.allow_type - 1]
        } else {
            onSecretSettingChanged(false)
        }
    }

    /**
     * Hands the setting to the view model. The result comes back through saveSecretSettingResult.
     */
    private fun updateSecretSetting(data: SecretSettingData) {
        viewModel.saveSecretSetting(data)
    }
    /**
     * Requests the setting of deptId. The result comes back through getSecretSettingResult.
     */
    private fun getSecretSetting(companyId: String, deptId: String) {
        viewModel.getSecretSetting(companyId, deptId)
    }
}
