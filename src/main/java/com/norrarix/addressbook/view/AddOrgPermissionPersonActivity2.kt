/*
 * Lets the user add or edit a team administrator by setting a name, picking member users and
 * switching permission rows, then sends the result through the presenter. initImmersion reads
 * type, bean and companyId from the intent, and initView and initData depend on those values.
 * initView injects the presenter and builds the adapter over the permissions list. initLogic then
 * fills that list from bean.managerPower. The toolbar save button runs saveData, which turns the
 * selected rows into a power string with getPermissions and calls addManager or editManager.
 * Member picking opens a search list through ARouter, and the chosen ids come back as an EventBus
 * event.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract.AddressbookPresenter
import com.norrarix.addressbook.databinding.ActivityAddorgperNewBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.OrgPermissionListBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.kyleduo.switchbutton.SwitchButton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class AddOrgPermissionPersonActivity2(private val contentViewResId: Int = R.layout.activity_addorgper_new) :
    MyUseBindingActivity<ActivityAddorgperNewBinding>() {
    override fun getContentViewResId() = contentViewResId

    @Inject
    lateinit var presenter: AddressbookPresenter
    /**
     * Only "add" and "edit" set a page title and lead to a request in saveData. Any other value,
     * including the blank default, leaves the title unset and makes the save button do nothing.
     */
    private var type: String = ""
    /**
     * Starts empty and is replaced by the intent's "bean" extra if there is one. saveData writes
     * the edited fields back into this object before sending.
     */
    private var bean = OrgPermissionListBean()

    //已选择的人员名单
    private var userList = arrayListOf<String>()
    /**
     * Copied from the incoming bean. saveData writes it back into bean.managerId for non-super
     * managers.
     */
    private var managerId: String = ""
    private var companyId = ""
    /**
     * Stays null until initPermissionView builds it. The notify calls in initData go through ?.
     * and are skipped while it is null.
     */
    private var adapter: MultiTypeAdapter<PermissionData>? = null
    /**
     * The rows on screen. Index 0 is always a header row without an icon, and the permissionList
     * rows follow from index 1.
     */
    private val permissions = mutableListOf<PermissionData>()
    /**
     * Position of the all-row. The toggle listener and initData both expect it to be first,
     * because they check the other rows with subList(1, size).
     */
    private var allToggleIndex = 0

    // 每个页面实例各自持有，开关状态不在页面之间共享
    private val permissionList = arrayListOf(
        PermissionData(
            R.drawable.per_org,
            "团队管理权限",
            "可对团队资料、成员及架构进行调整，可编辑公告",
            "1"
        ),
        PermissionData(
            R.drawable.per_attendace,
            "考勤管理权限",
            "可查看全团队考勤数据、调整考勤规则等",
            "2"
        ),
        PermissionData(
            R.drawable.icon_task_manager,
            "项目创建权限",
            "可在任务功能中创建新项目",
            "3"
        ),
        PermissionData(
            com.norrarix.ddbeslibrary.R.drawable.icon_approval_permission,
            "审批管理权限",
            "可快速启/停用审批模板，可编辑审批流程",
            "4"
        ),
        PermissionData(
            R.drawable.icon_report_permission,
            "汇报管理权限",
            "可设定工作汇报规则，查看工作汇报统计",
            "5"
        ),
        PermissionData(
            R.drawable.icon_number_report_permission,
            "企业数字报告预览权限",
            "可在管理团队模块查看本团队的企业数字报告",
            "6"
        ),
        PermissionData(
            R.drawable.icon_total_approval,
            "查看全部审批权限",
            "可查看团队全员发起的审批",
            "7"
        ),
        PermissionData(
            R.drawable.icon_cloud_manage,
            "云文档管理权限",
            "可对团队所有部门文件进行查看、删除等操作",
            "9"
        )
    )

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setRightTitle("保存", this)
        if (intent != null) {
            // A missing or blank extra leaves type as "", so the page acts as neither add nor
            // edit.
            type = if (StringUtils.isNotBlankAndEmpty(intent!!.getStringExtra("type"))) {
                intent!!.getStringExtra("type") ?: ""
            } else {
                ""
            }
            if (type == "add") {
                setPageTitle("新增管理员")
            } else if (type == "edit") {
                setPageTitle("编辑管理员")
            }

            if (intent!!.getSerializableExtra("bean") != null) {
                bean = intent!!.getSerializableExtra("bean") as OrgPermissionListBean
                managerId = bean.managerId
            }

            // Falls back to "" the same way type does. The value is then passed unchanged to the
            // selector and to every presenter call.
            companyId = if (StringUtils.isNotBlankAndEmpty(intent!!.getStringExtra("companyId"))) {
                intent!!.getStringExtra("companyId") ?: ""
            } else {
                ""
            }

        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        if (type == "add") {
            binding.deletePermission.visibility = View.GONE
        } else if (type == "edit") {
            binding.deletePermission.visibility = View.VISIBLE
        }
        // The presenter is injected here. It is only used later, from the click handlers.
        DaggerAddressbookComponent.builder().build().inject(this)
        initPermissionView()
    }

    private fun initPermissionView() {
        adapter =
            MultiTypeAdapter(this, permissions, { position, data ->
                data.icon
            }, {
                // Receives the row type, which the previous lambda sets to the icon id. A row with
                // icon 0 gets the simple layout, which the binder below fills with the name only.
                if (it == 0) {
                    R.layout.item_permission_simple_layout
                } else {
                    R.layout.item_permission_layout
                }
            }, { i, data, holder ->
                val toggle = holder.findViewById<SwitchButton>(R.id.sb_toggle)
                if (data.icon == 0) {
                    holder.findViewById<TextView>(R.id.tv_name).text = data.name
                } else {
                    holder.findViewById<ImageView>(R.id.iv_icon).setImageResource(data.icon)
                    holder.findViewById<TextView>(R.id.tv_name).text = data.name
                    holder.findViewById<TextView>(R.id.tv_desc).text = data.desc
                }
                /**
                 * 权限设置，是否显示开关，如果是超级权限需要隐藏开关，普通管理员展示开关
                 * */
                if (ORG_PERMISS_TYPE.checkSuperPermission(bean.managerPower)) {
                    toggle.visibility = View.GONE
                } else {
                    toggle.visibility = View.VISIBLE
                    // Setting the state without firing an event stops a rebind from running the
                    // listener below. That listener would otherwise change other rows and trigger
                    // more rebinds.
                    toggle.setCheckedNoEvent(data.isSelect)
                    toggle.setOnCheckedChangeListener { view, isChecked ->
                        data.isSelect = isChecked
                        // Switching the all-row copies its new state to every row and redraws the
                        // whole list.
                        if (i == allToggleIndex) {
                            permissions.forEach { it.isSelect = isChecked }
                            adapter?.notifyDataSetChanged()
                        } else {
                            var checked = false
                            // Only a check can make every row selected. Any uncheck leaves checked
                            // false, which turns the all-row off.
                            if (isChecked) {
                                showLog(permissions)
                                checked =
                                    permissions.subList(1, permissions.size).filter { !it.isSelect }
                                        .size == 0
                            }
                            val allCheckedBean = permissions[allToggleIndex]
                            // The all-row is redrawn only when its state actually changes, to
                            // avoid an extra rebind.
                            if (!allCheckedBean.isSelect && checked || allCheckedBean.isSelect && !checked) {
                                allCheckedBean.isSelect = checked
                                adapter?.notifyItemChanged(allToggleIndex)
                            }
                        }
                    }
                }
            }, { argument, i, holder ->

            })
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
    }

    override fun initLogic() {
        super.initLogic()
        initData()
        // Both views send clicks to onNoDoubleClick. The toolbar "保存" button was registered the
        // same way in initImmersion.
        binding.selectedLayout.setOnClickListener(this)
        binding.deletePermission.setOnClickListener(this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAddorgperNewBinding {
        return ActivityAddorgperNewBinding.inflate(layoutInflater)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right -> {
                saveData()
            }
            R.id.selectedLayout -> {
                // The current ids are passed so the selector can show them as chosen. The new
                // selection does not come back as an activity result but through
                // translateMsgSuccess.
                ARouter.getInstance().build("/addressbook/PersonSearchSelectList1")
                    .withSerializable("selectedList", userList).withString("type", "givePermission")
                    .withString("companyId", companyId).navigation()
            }
            R.id.deletePermission -> {
                delOrgItem()
            }
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // For a super manager the name field cannot be edited and the delete button is hidden,
        // even in edit mode.
        if (ORG_PERMISS_TYPE.checkSuperPermission(bean.managerPower)) {
            binding.ivPerIcon.visibility = View.VISIBLE
            binding.editName.isFocusable = false
            binding.editName.isFocusableInTouchMode = false
            binding.editName.hint = ""
            binding.deletePermission.visibility = View.GONE
        } else {
            binding.ivPerIcon.visibility = View.GONE
        }

        binding.editName.setText(bean.managerName)

        // userList is only replaced when the bean has ids. An empty userIds keeps whatever the
        // list already holds.
        if (bean.userIds.isNotEmpty()) {
            userList.clear()
            userList.addAll(bean.userIds)
        }
        checkPermMembers()

        /**
         * 判断当前管理员是否为超级权限，true：超级权限；false：普通管理员
         * */
        if (StringUtils.isNotBlankAndEmpty(bean.managerPower)) {
            permissions.clear()
            // Super managers get two fixed rows followed by every permission row. isSelect is not
            // set here because the switches stay hidden.
            if (ORG_PERMISS_TYPE.checkSuperPermission(bean.managerPower)) {
                permissions.addAll(
                    arrayListOf(
                        PermissionData(name = "普通管理员设置权限"),
                        PermissionData(name = "团队偏好设置权限")
                    )
                )
                permissions.addAll(permissionList)
            } else {
                // The all-row gets its own powerValue here, and the forEach below also matches
                // that value against managerPower.
                permissions.add(PermissionData(name = "全部权限", powerValue = "123456"))
                permissions.addAll(permissionList)
                // A row is selected when its code appears anywhere in managerPower. For example,
                // "257" selects rows 2, 5 and 7. The all-row is selected only if every other row
                // is selected.
                permissions.forEach { permission ->
                    permission.isSelect = bean.managerPower.contains(permission.powerValue)
                }
                // Overrides the substring result for the all-row. For example, managerPower
                // "123456" matches the all-row text, but rows 7 and 9 are off, so the all-row ends
                // up false.
                permissions[allToggleIndex].isSelect =
                    permissions.subList(1, permissions.size).all { it.isSelect }
            }
            adapter?.notifyDataSetChanged()
        } else {
            // No saved power, as when adding a new manager. This builds the same all-row and
            // permission rows but sets no selection and no powerValue on the all-row.
            permissions.clear()
            permissions.add(PermissionData(name = "全部权限"))
            permissions.addAll(permissionList)
            adapter?.notifyDataSetChanged()
        }
    }


    private fun delOrgItem() {
        // Only a confirmation opens the loading dialog and sends the delete request for
        // bean.managerId.
        val dialog = MyDialog(
            mContext!!, 260, 115, "是否确认删除此管理员？", needBtnConfirm = true,
            needBtnCancel = true, bgResourceId = 0
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener { override fun clickRightBtn() {
            getLoadingDialog("", false)
            presenter.deleteManager(
                bindToLifecycle(), getAccessToken()!!, companyId,
                bean.managerId, {
                    dismissDialog()
                    ToastUtil.show(mContext!!, "删除管理员成功")
                    // On success, RESULT_OK is returned to the caller and the page closes. On
                    // failure, the server message is shown and the page stays open.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                })
        } })
        dialog.show()
    }

    //组织权限设置
    private fun getPermissions(): String {
        if (ORG_PERMISS_TYPE.checkSuperPermission(bean.managerPower)) {
            // A super manager is always saved as "-1", whatever the rows show.
            return "-1"
        } else {
            val builder = StringBuilder()
            // Joins the selected codes in row order and skips any code already present as a
            // substring. For example, the all-row plus every permission row gives "123456" + "7" +
            // "9" = "12345679", and rows 2 and 5 alone give "25".
            permissions.filter { it.isSelect }.map { it.powerValue }
                .forEach {
                    if (!builder.contains(it)) {
                        builder.append(it)
                    }
                }
            return builder.toString()
        }
    }

    private fun saveData() {
        // The bean takes the same list object, so later changes to userList also show up in
        // bean.userIds.
        bean.userIds = userList
        // A super manager's name and id are never read from the screen. Only userIds and
        // managerPower are updated.
        if (!ORG_PERMISS_TYPE.checkSuperPermission(bean.managerPower)) {
            val name = binding.editName.text.toString()
            // An empty name stops the save before any loading dialog or request.
            if (StringUtils.isEmpty(name)) {
                ToastUtil.show(mContext!!, "请设置管理员名称")
                return
            }
            bean.managerName = name
            bean.managerId = managerId
        }
        bean.managerPower = getPermissions()
        // Both branches send userIds, managerName and managerPower. Only edit also sends
        // managerId.
        if (type == "add") {
            //添加管理员
            getLoadingDialog("", false)
            val map = HashMap<String, Any>()

            map.put("userIds", bean.userIds)
            map.put("managerName", bean.managerName)
            map.put("managerPower", bean.managerPower)

            Logger.i("测试权限", "=add点击保存时，上传权限参数==managerPower=${bean.managerPower}")

            presenter.addManager(bindToLifecycle(), getAccessToken()!!, companyId, map, {
                dismissDialog()
                ToastUtil.show(mContext!!, "新增管理员成功")
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            })
        } else if (type == "edit") {
            //编辑管理员
            getLoadingDialog("", false)
            val map = HashMap<String, Any>()

            map.put("managerId", bean.managerId)
            map.put("userIds", bean.userIds)
            map.put("managerName", bean.managerName)
            map.put("managerPower", bean.managerPower)

            Logger.i("测试权限", "=edit点击保存时，上传权限参数==managerPower=${bean.managerPower}")

            presenter.editManager(bindToLifecycle(), getAccessToken()!!, companyId, map, {
                dismissDialog()
                ToastUtil.show(mContext!!, "修改管理员成功")
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
            })
        }
    }

    /**
     * 添加管理员人员返回
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<ArrayList<String>>) {
        // Only events with this code replace the selection. Null data clears the list, and the
        // count text is then emptied.
        if (event.code == "selectedper_userlist") {
            userList.clear()
            if (event.data != null) {
                userList.addAll(event.data!!)
            }
            checkPermMembers()
        }
    }

    private fun checkPermMembers() {
        if (userList.isNotEmpty()) {
            // For example, three chosen users show "已选择3人". An empty list clears the text.
            binding.selectedText.text = "已选择" + userList.size + "人"
        } else {
            binding.selectedText.text = ""
        }
    }
}
