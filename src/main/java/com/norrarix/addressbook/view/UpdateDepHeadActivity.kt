/*
 * Lets the user pick the head of a department (or its deputy head when type is 2) and edit that
 * person's title, then saves the choice through presenter.changeDepHead. delIntent loads the
 * starting values from the launching Intent, and initDataShow puts them on screen. Tapping the
 * name row opens SelectedMemberActivity under request code 17, and onActivityResult stores that
 * pick in the return* fields. The save button runs saveDepHeadData, which either just closes,
 * updates only the title, asks for confirmation through dealSetDepHead, or calls setDepManager. A
 * successful save ends the page with RESULT_OK and an extra holding type.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.SelectedMemberConstract
import com.norrarix.addressbook.databinding.ActivityAddDepHeadBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import javax.inject.Inject

class UpdateDepHeadActivity : MyUseBindingActivity<ActivityAddDepHeadBinding>() {
    /**
     * The extra only replaces this when it is non-zero, so a missing extra keeps 1. The value
     * picks the page wording and the toast text, is sent to changeDepHead, and is echoed back in
     * the result.
     */
    private var type: Int = 1 //类型  1:部门负责人   2:部门副职负责人
    private var name: String = ""
    /**
     * Every save handler compares the on-screen name with this same literal, so the placeholder
     * text must stay identical everywhere it appears.
     */
    private var depHeadText: String = "未设置人员" //当前部门负责人名称
    private var depHeadNameText: String = "" //当前部门负责人（头衔）
    /**
     * Overwritten by every result from the picker, defaulting to false, and read by
     * saveDepHeadData.
     */
    private var isClickNoHead: Boolean = false  //在选择人员页面是否点了”暂不设置负责人“
    /**
     * "0" means the department currently has no head; saveDepHeadData checks it against "0" before
     * sending a title-only update.
     */
    private var headUserId: String = "0" //负责人的userId
    private var returnDepHead: String = "未设置人员" //从选择人员页面返回的部门负责人名称
    private var returnDepHeadIcon: String = ""  //从选择人员页面返回部门负责人头像
    /**
     * Stays "0" until the picker returns a non-blank userId; saveDepHeadData reads "0" as meaning
     * no new person was picked.
     */
    private var returnDepHeadUserId: String = "0" //从选择人员页面返回部门负责人userId
    private var ownDepId: String = "0" //部门負責人的depId
    private var positionId = ""
    /**
     * Passed on to the picker and searched by dealSetDepHead to find whether the picked user
     * already holds a position.
     */
    private var list = ArrayList<Member>()
    private var companyId: String = ""

    @Inject
    lateinit var presenter: SelectedMemberConstract.SelectedMemberPresenter

    override fun getContentViewResId(): Int = R.layout.activity_add_dep_head

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAddDepHeadBinding {
        return ActivityAddDepHeadBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        // Intent extras are read before the save button is registered, so type is already set when
        // the toast wording is chosen.
        delIntent()
        showBackButton(LibR.drawable.back_grey)
        setRightTitle("保存") {
            // While the label still shows the placeholder, saving is blocked with a reminder toast
            // instead of calling saveDepHeadData.
            if (binding.tvDeptHeadName.text.toString() == "未设置人员") {
                ToastUtil.show(this, if (type == 2) "请设置部门副职负责人" else "请设置部门负责人")
            } else {
                saveDepHeadData()
            }
        }
    }

    private fun delIntent() {
        intent?.let {
            // A default of 0 marks the extra as absent, so only a real 1 or 2 overrides the field.
            if (intent.getIntExtra("type", 0) != 0) {
                type = intent.getIntExtra("type", 0)
            }
            if (type == 2) {
                setPageTitle("部门副职负责人")
                binding.depHeadNameEdit.setText("部门副职负责人")
                binding.hintText.text = "部门副职负责人"
            } else {
                setPageTitle("部门负责人")
                binding.depHeadNameEdit.setText("部门负责人")
                binding.hintText.text = "部门负责人"
            }
            // Each string extra replaces its default only when it is non-blank, so blank extras
            // leave "0" or "" in place.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("name"))) {
                name = intent.getStringExtra("name")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depHead"))) {
                depHeadText = intent.getStringExtra("depHead")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depHeadNameText"))) {
                depHeadNameText = intent.getStringExtra("depHeadNameText")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("headUserId"))) {
                headUserId = intent.getStringExtra("headUserId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("positionId"))) {
                positionId = intent.getStringExtra("positionId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("depId"))) {
                ownDepId = intent.getStringExtra("depId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId")!!
            }
            // The member list is cast without a check; any other Serializable stored under this
            // key would throw ClassCastException here.
            if (intent.getSerializableExtra("memberList") != null) {
                list = intent.getSerializableExtra("memberList") as ArrayList<Member>
            }
        } ?: setPageTitle("部门负责人")
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        // Fills the lateinit presenter; reading it before this injection throws
        // UninitializedPropertyAccessException.
        DaggerAddressbookComponent.builder().build().inject(this@UpdateDepHeadActivity)
    }

    override fun initLogic() {
        super.initLogic()
        initDataShow()
        // Runs after initDataShow, so the hint starts hidden even when the edit box shows a title.
        binding.hintText.visibility = View.INVISIBLE
        binding.depHeadNameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Moves the cursor to the end of the text on every change, including programmatic
                // setText calls.
                binding.depHeadNameEdit.setSelection(s.toString().length)
                s?.let {
                    // An empty title hides the save button and shows the hint. Any text registers
                    // the save button again with the same placeholder check used in initImmersion.
                    if (StringUtils.isEmpty(s.toString())) {
                        binding.hintText.visibility = View.VISIBLE
                        hideRightText()
                    } else {
                        binding.hintText.visibility = View.INVISIBLE
                        setRightTitle("保存") {
                            if (binding.tvDeptHeadName.text.toString() == "未设置人员") {
                                ToastUtil.show(
                                    this@UpdateDepHeadActivity,
                                    if (type == 2) "请设置部门副职负责人" else "请设置部门负责人"
                                )
                            } else {
                                saveDepHeadData()
                            }
                        }
                    }
                } ?: run {
                    binding.hintText.visibility = View.VISIBLE
                    hideRightText()
                }

            }

        })
        // Both views go through onNoDoubleClick and open the same picker.
        binding.depHeadNext.setOnClickListener(this)
        binding.tvDeptHeadName.setOnClickListener(this)
    }

    private fun initDataShow() {
        // Only a real head name, neither blank nor the placeholder, replaces the label and is
        // drawn in dark text; otherwise the layout's own text stays.
        if (StringUtils.isNotBlankAndEmpty(depHeadText) && depHeadText != "未设置人员") {
            binding.tvDeptHeadName.setTextColor(
                CommonUtils.getColor(
                    mContext!!,
                    LibR.color.colorFF333333
                )
            )
            binding.tvDeptHeadName.text = depHeadText
        }
        // A title passed in replaces the default label set in delIntent, and the save button is
        // registered again.
        if (StringUtils.isNotBlankAndEmpty(depHeadNameText)) {
            binding.depHeadNameEdit.setText(depHeadNameText)
            binding.depHeadNameEdit.setSelection(depHeadNameText.length)
            setRightTitle("保存") {
                if (binding.tvDeptHeadName.text.toString() == "未设置人员") {
                    ToastUtil.show(
                        this@UpdateDepHeadActivity,
                        if (type == 2) "请设置部门副职负责人" else "请设置部门负责人"
                    )
                } else {
                    saveDepHeadData()
                }
            }
        }
    }


    //保存负责人信息
    private fun saveDepHeadData() {
        // A picked user leads here. Example: headUserId "42" and a pick of "42" just closes the
        // page, while a pick of "57" goes on to dealSetDepHead with the edited title.
        if (returnDepHeadUserId != "0") {
            depHeadNameText = binding.depHeadNameEdit.text.toString()
            if (returnDepHeadUserId == headUserId) {
                finish()
            } else {
                dealSetDepHead()
            }
        } else {
            // Example: head "42" is kept, and the title changes from A to B without the no-head
            // option, so only the title B is sent for user "42".
            if (depHeadNameText != binding.depHeadNameEdit.text.toString() && !isClickNoHead && headUserId != "0") {
                //负责人未变更，仅修改头衔
                this@UpdateDepHeadActivity.getLoadingDialog("设置负责人", false)
                presenter.changeDepHead(
                    bindToLifecycle(),
                    accessToken!!,
                    ownDepId,
                    positionId,
                    headUserId,
                    binding.depHeadNameEdit.text.toString(),
                    type,
                    companyId,
                    {
                        dismissDialog()
                        val intent = Intent().apply {
                            //传递到上一级页面
                            putExtra("type", type)
                        }
                        setResult(RESULT_OK, intent)
                        finish()

                    },
                    {
                        dismissDialog()
                        ToastUtil.show(this@UpdateDepHeadActivity.mContext!!, it)

                    }
                )
            } else {
                // Stored before setDepManager runs, because setDepManager sends depHeadNameText as
                // the title.
                depHeadNameText = binding.depHeadNameEdit.text.toString()
                // After "no head", returnDepHead is "未设置人员". It equals depHeadText only when no
                // head was passed in, so nothing changes and the page just closes. With neither a
                // pick nor "no head", the current head is kept and the page also just closes.
                if (!isClickNoHead || returnDepHead == depHeadText) {
                    finish()
                } else {
                    setDepManager()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results with request code 17 are read; super is called in every case.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                17 -> {
                    data?.let {
                        if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("depHead"))) {
                            returnDepHead = data.getStringExtra("depHead")!!
                        }
                        if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("userId"))) {
                            returnDepHeadUserId = data.getStringExtra("userId")!!
                        }
                        // Reset on every picker result, so an earlier no-head choice is cleared
                        // unless the picker reports it again.
                        isClickNoHead = data.getBooleanExtra("isClickNoHead", false)
                        if (StringUtils.isNotBlankAndEmpty(data.getStringExtra("depHeadIcon"))) {
                            returnDepHeadIcon = data.getStringExtra("depHeadIcon")!!
                        }
                        // The label is set back to the placeholder in grey. Because the label then
                        // matches the placeholder, the save buttons show the reminder toast
                        // instead of calling saveDepHeadData.
                        if (isClickNoHead) {
                            returnDepHead = "未设置人员"
                            binding.tvDeptHeadName.setTextColor(
                                CommonUtils.getColor(
                                    mContext!!,
                                    LibR.color.colorFFAAAAAA
                                )
                            )
                            binding.tvDeptHeadName.text = returnDepHead
                        } else {
                            // A picked name is shown in blue; returnDepHead starts as the
                            // placeholder, so it is never blank here.
                            if (StringUtils.isNotBlankAndEmpty(returnDepHead)) {
                                binding.tvDeptHeadName.setTextColor(
                                    CommonUtils.getColor(
                                        mContext!!,
                                        LibR.color.color1E87F0
                                    )
                                )
                                binding.tvDeptHeadName.text = returnDepHead
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.depHeadNext, R.id.tv_dept_head_name -> {
                // The picker gets the current head, department, company and member list; the
                // extras it sends back are read in onActivityResult.
                val intent = Intent(mContext, SelectedMemberActivity::class.java).apply {
                    putExtra("type", "depheadset")
                    putExtra("memberList", list)
                    putExtra("depHead", depHeadText)
                    putExtra("depId", ownDepId)
                    putExtra("headUserId", headUserId)
                    putExtra("companyId", companyId)
                }
                // This request code must match the branch in onActivityResult, or the pick is
                // ignored.
                startActivityForResult(intent, 17)
            }
        }
    }

    /**
     * Builds a message with the picked name and that person's current position highlighted. Only
     * the right button continues to setDepManager; closing the dialog any other way saves nothing.
     */
    private fun dealDialogContentShow(selectManagerOldPositionName: String) {
        val dialog = MyDialog(mContext!!, 280, 166, "", true, true, 0)
        val spanny = Spanny()
            .append("你选择的人员")
            .append(
                "【$returnDepHead】",
                ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.color107EEB))
            )
            .append("在当前部门已任职")
            .append(
                "【$selectManagerOldPositionName】",
                ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.color107EEB))
            )
            .append("的职位，继续操作的话该用户的职位将发生变更")

        dialog.run {
            setContentText(spanny)
            setBtnRightText("完成")
            show()
            setBtnRightlistener(object : MyDialog.BtnRightListener {
                override fun clickRightBtn() {
                    dismiss()
                    //修改人员
                    setDepManager()
                }
            })
        }
    }

    //修改负责人
    private fun dealSetDepHead() {
        /**
         * 判断该人员是否在该部门已有职位
         * case-1 ：该人员在该部门没有职位，设置为此部门负责人
         * case-2 ：该人员在该部门有职位，弹出对应弹窗，确定后设置为此部门负责人
         */
        var selectManagerName: String = ""
        // Stops at the first member whose userId matches. A match with an empty positionId leaves
        // the name empty, so no confirmation is needed.
        for (member in list) {
            if (member.userId == returnDepHeadUserId) {
                if (member.positionId.isNotEmpty()) {
                    selectManagerName = member.positionName
                }
                break
            }
        }
        // Example: a picked user listed with positionName "X" triggers the confirmation dialog,
        // while a user not in the list is saved directly.
        if (StringUtils.isNotBlankAndEmpty(selectManagerName)) {
            dealDialogContentShow(selectManagerName)
        } else {
            setDepManager()
        }
    }

    /**
     * Sends returnDepHeadUserId with depHeadNameText, so callers must update depHeadNameText
     * first. On success the page closes with RESULT_OK and type; on failure the loading dialog is
     * dismissed, the error message is shown as a toast, and the page stays open.
     */
    fun setDepManager() {
        this.getLoadingDialog("设置负责人", false)
        presenter.changeDepHead(
            bindToLifecycle(),
            accessToken!!,
            ownDepId,
            positionId,
            returnDepHeadUserId,
            depHeadNameText,
            type,
            companyId,
            {
                dismissDialog()
                val intent = Intent().apply {
                    putExtra("type", type)
                }
                setResult(RESULT_OK, intent)
                finish()
            },
            {
                dismissDialog()
                ToastUtil.show(this.mContext!!, it)
            }

        )
    }


    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true
}
