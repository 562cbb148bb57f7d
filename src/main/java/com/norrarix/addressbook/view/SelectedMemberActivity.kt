/*
 * Shows a department's members and, depending on the "type" extra, lets the user pick members to
 * move to another department, remove members from the team, or choose the department head.
 * dealIntentContent copies intent extras into fields, initMmeberShow sets the buttons for the
 * mode, and initLogic builds the adapter, after which setMemberData marks the current head. In
 * "depheadset" mode, tapping a row or the no-head option returns the choice through setResult and
 * finishes. In "leave" mode the selection is checked, confirmed, validated by the presenter and
 * then removed, followed by a refresh event. In "move" mode the selected ids are handed on to
 * OrgDepartmentActivity.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.SelectedMemberAdapter
import com.norrarix.addressbook.constract.SelectedMemberConstract
import com.norrarix.addressbook.databinding.ActivitySelectedMemberBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil

class SelectedMemberActivity(private val contentViewResId: Int = R.layout.activity_selected_member) : MyUseBindingActivity<ActivitySelectedMemberBinding>() {
    override fun getContentViewResId() = contentViewResId

    private lateinit var adapter: SelectedMemberAdapter

    /**
     * Filled by the Dagger inject call in initView; leaveMemberAction and dismissOrgMembers use
     * it, so injection must happen before either runs.
     */
    lateinit var presenter: SelectedMemberConstract.SelectedMemberPresenter
    private var list = ArrayList<Member>()
    /**
     * Selects the mode: "move", "leave" or "depheadset". Any other value leaves the buttons
     * untouched, and dealNext then does nothing beyond its empty-selection check.
     */
    private var type: String = "move" //移动成员
    private var num = 0
    private var selectMember: Member? = null
    /**
     * Name of the current head. The default marker string means no head is set; setMemberData and
     * setNoSetHead compare against it by equality.
     */
    private var depHead: String = "未设置人员"
    /**
     * userId of the team creator. leaveMember refuses to remove a member whose userId matches it.
     */
    private var createId = ""
    private var companyId: String = ""
    private var depId = "0" // 默认0
    private var selectMemberName = ""
    /**
     * Sent back to the caller so it can tell an explicit "no head" choice apart from a member
     * choice.
     */
    private var isClickNoHead = false

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySelectedMemberBinding {
        return ActivitySelectedMemberBinding.inflate(layoutInflater)
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
        // Must run before any presenter call, or the lateinit presenter is unset.
        DaggerAddressbookComponent.builder().build().inject(this)
        // Reads type, so the button setup only matches the intent if dealIntentContent has already
        // set type; otherwise the "move" default applies.
        initMmeberShow()
        binding.rvDeptMemberList.layoutManager = LinearLayoutManager(this)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.nextText -> {
                dealNext()
            }
            R.id.noSetDepHead -> {
                clickNoSetDepHead()
            }
        }
    }

    override fun initLogic() {
        super.initLogic()
        // The adapter takes list and type as they stand at this moment. The extras must already be
        // copied in, or the screen shows an empty list in "move" mode.
        adapter = SelectedMemberAdapter(mContext!!, list, type)
        binding.rvDeptMemberList.adapter = adapter
        setMemberData()
        binding.nextText.setOnClickListener(this)
        binding.noSetDepHead.setOnClickListener(this)
    }

    override fun initImmersion() {
        setPageTitle("请选择成员")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        dealIntentContent()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }


    private fun dealIntentContent() {
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("type"))) {
                type = it.getStringExtra("type") ?: ""
            }
            // num and createId are read only for move/leave, and depHead only for depheadset.
            // Blank or missing extras keep the defaults.
            if (type == "move" || type == "leave") {
                if (it.getIntExtra("num", 0) != 0) {
                    num = it.getIntExtra("num", 0)
                }
                if (!it.getStringExtra("createId").isNullOrBlank()) {
                    createId = it.getStringExtra("createId") ?: ""
                }
            } else if (type == "depheadset") {
                if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("depHead"))) {
                    depHead = it.getStringExtra("depHead") ?: ""
                }
            }
            if (it.getSerializableExtra("memberList") != null) {
                // Replaces the initial empty list. Later code indexes this same list by adapter
                // position.
                list = it.getSerializableExtra("memberList") as ArrayList<Member>
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyId"))) {
                companyId = it.getStringExtra("companyId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("depId"))) {
                depId = it.getStringExtra("depId") ?: ""
            }
        }
    }

    private fun initMmeberShow() {
        when (type) {
            "move" -> {
                binding.nextText.text = "下一步"
            }
            "leave" -> {
                binding.nextText.text = "请离"
                binding.nextText.setTextColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.colorFF333333))
            }
            "depheadset" -> {
                binding.nextText.visibility = View.GONE
                binding.noSetDepHead.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setMemberData() {
        if (list.isEmpty()) {
            setShowEmptyView(true)
        } else {
            setShowEmptyView(false)
            binding.listNumText.text = "当前部门共有${list.size}个成员"
            // 重新设置部门负责人的值
            list.forEach {
                // The head is matched by display name. positionId "1" marks the head row and "0"
                // every other row, overwriting whatever the caller sent. Example: with depHead
                // "A", members A and B end up as "1" and "0".
                if (it.name == depHead) {
                    it.positionId = "1"
                } else {
                    it.positionId = "0"
                }
            }
            adapter.setSourceList(list)
        }
        // 设置部门负责人
        if (type == "depheadset") {
            // With no head set, the no-head tick is shown and the pending result already holds the
            // marker, with selectMember null.
            if (depHead == "未设置人员") {
                setNoSetHead()
            }
            adapter.setClickListener(object : SelectedMemberAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    isClickNoHead = false
                    selectMemberName = list[position].name
                    // Builds a fresh Member with positionId "1" that copies only headimg, name and
                    // userId from the tapped row. dealComplete reads userId and headimg from it.
                    selectMember = Member(list[position].headimg, list[position].name, "1", list[position].userId, "", 0)
                    binding.itemConfirmIv.visibility = View.GONE
                    dealComplete()
                }
            })
        }
    }

    private fun clickNoSetDepHead() {
        list.forEach {
            if (it.positionId == "1") {
                it.positionId = "0"
                // Refreshes the rows so the cleared head mark disappears before the activity
                // closes.
                adapter.notifyDataSetChanged()
            }
        }

        setNoSetHead()
        dealComplete()
    }

    private fun setNoSetHead() {
        binding.itemConfirmIv.visibility = View.VISIBLE
        isClickNoHead = true
        selectMemberName = "未设置人员"
        selectMember = null
    }

    /**
     * The result always carries depHead and isClickNoHead. userId and depHeadIcon are added only
     * when a member was picked, so a no-head result has no userId.
     */
    private fun dealComplete() {
        val intent = Intent()
        selectMember?.let {
            intent.putExtra("userId", it.userId)
            intent.putExtra("depHeadIcon", it.headimg)
        }
        intent.putExtra("depHead", selectMemberName)
        intent.putExtra("isClickNoHead",isClickNoHead)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 点击下一步按钮
     */
    private fun dealNext() {
        // Both move and leave need at least one selected member; an empty selection only shows a
        // toast.
        if (adapter.getSelectedMember().isEmpty()) {
            ToastUtil.show(mContext!!, "请选择操作的成员")
        } else {
            if (type == "move") {
                moveDepMember()
            } else if (type == "leave") {
                leaveMember()
            }
        }
    }

    /**
     * 请离成员
     */
    private fun leaveMember() {
        // Stops at the first selected member who is the creator or the current user, so the
        // confirmation dialog never appears while such a member is selected.
        adapter.getSelectedMember().forEach {
            if (it.userId == createId) {
                ToastUtil.showCustomToast(
                    null, mContext!!, true,
                    it.name + " 为团队创建者，不可请离"
                )
                return
            } else if (it.userId == userId_2) {
                ToastUtil.showCustomToast(
                    null, mContext!!, true,
                    "不可请离自己，请取消选择"
                )
                return
            }
        }

        val dialog = MyDialog(
            mContext!!,
            280,
            166,
            "你确认要将选中员工请离团队么？\n好员工来之不易，请三思",
            true, true, 0
        )
        // Only the right button starts the removal; it closes the dialog before calling the
        // server.
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                leaveMemberAction()
            }
        })
        dialog.show()
    }

    /**
     * 调用后台接口，请离成员
     */
    internal fun leaveMemberAction() {
        val userIds: ArrayList<String> = ArrayList()
        // Collects userIds in the adapter's selection order. The same list is reused for
        // validation and for the actual removal.
        for (i in 0 until adapter.getSelectedMember().size){
            userIds.add(adapter.getSelectedMember()[i].userId)
        }
        getLoadingDialog("", false)
        presenter.leaveUserValidate(bindToLifecycle(), accessToken!!, userIds, companyId,
            {
                dismissDialog()
                // The validation callback returns a string. Non-blank means some selected users
                // own projects, so the removal is stopped and their names are shown. Blank means
                // the removal can proceed.
                if (StringUtils.isNotBlankAndEmpty(it as String)) {
                    var showName = it
                    // Long names are cut. Example: a 20-character string becomes its first 15
                    // characters plus "等". A 14-character string is kept whole.
                    if (showName.length > 14) {
                        showName = showName.substring(0, 15) + "等"
                    }
                    showName += "在本团队内有创建的项目，为保证项目的顺利进行，请单独进行请离操作"
                    val dialog = MyDialog(
                        mContext!!,
                        280,
                        166,
                        showName,
                        true, false, 0
                    )
                    // This dialog is only informative (no confirm action), so it can be dismissed
                    // by tapping outside.
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                } else {
                    dismissOrgMembers(userIds)
                }
            },   {
                dismissDialog()
                ToastUtil.show(mContext!!, it)
        })

    }

    private fun dismissOrgMembers(userIds: ArrayList<String>) {
        getLoadingDialog("请离员工", false)
        presenter.leaveUser(bindToLifecycle(), accessToken!!, userIds, companyId,  {
            dismissDialog()
            // Tells listeners on "refresh_orgchartlist" that members were removed, then closes
            // this screen.
            EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", "leave"))
            finish()
        },  {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    /**
     * 移动成员
     */
    private fun moveDepMember() {
        // Hands the selected userIds, companyId and depId to OrgDepartmentActivity with type
        // "selectMember". finish() then drops this screen from the back stack.
        var intent = Intent(mContext, OrgDepartmentActivity::class.java)
        intent.putExtra("depName", depName)
        intent.putExtra("type", "selectMember")
        val userIds: ArrayList<String> = ArrayList()
        for (i in 0 until adapter.getSelectedMember().size){
            userIds.add(adapter.getSelectedMember()[i].userId)
        }
        intent.putExtra("userIds", userIds)
        intent.putExtra("companyId", companyId)
        intent.putExtra("depId", depId)
        startActivity(intent)
        finish()
    }

    private var depName: String = ""
}
