/*
 * Lets the user pick members from the organisation tree and import them into a target department,
 * after checking the members' attendance groups. The flow starts in initView, which injects the
 * presenter, gets the view model and registers the observers that deliver loadMember results.
 * Confirmed selections go through validateAttendanceGroup, then possibly updateAttendGroup, then
 * changeMemberDept, with each step started from the previous one's success callback. Drilling into
 * a sub-department opens another instance of this same activity, carrying the current selection
 * state.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.constract.OrgDepConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.addressbook.viewModel.OrgImportPersonViewModel
import com.norrarix.ddbeslibrary.bean.OrgImportDeptBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.widget.activity.BaseOrgSelectMemberActivity
import javax.inject.Inject

@Route(path = "/addressbook/OrgImportPersonActivity") //批量导入人员
class OrgImportPersonActivity : BaseOrgSelectMemberActivity() {

    private lateinit var viewModel: OrgImportPersonViewModel

    @Inject
    lateinit var presenter: OrgDepConstract.OrgDepPresenter

    override fun initView() {
        super.initView()
        // Injection must run before anything reads presenter, because reading the lateinit field
        // earlier throws UninitializedPropertyAccessException.
        DaggerAddressbookComponent.builder().build().inject(this)

        viewModel = getModel(OrgImportPersonViewModel::class.java)
        // The observers are registered once here, and every later loadMember result arrives
        // through them.
        getObservable()
    }

    override fun onBackSelectResult(memberIds: java.util.ArrayList<String>) {
        // The chosen ids are not sent yet, only once the user confirms the dialog.
        importPersonEvent(memberIds)
    }

    override fun loadMember(companyId: String, deptId: String) {
        // The error observer dismisses this dialog; on success the bean is handed to onLoadData.
        getLoadingDialog("正在获取信息..", false)
        // The !! throws NullPointerException if no access token is available.
        viewModel.queryMembersNew(getAccessToken()!!, companyId, deptId, bindToLifecycle())
    }

    @SuppressLint("SetTextI18n")
    private fun getObservable() {
        viewModel.queryMmebersNewSuccessObservable.observe(this,
            androidx.lifecycle.Observer { bean ->
                onLoadData(bean!!)
            })

        viewModel.queryMmebersNewErrorObservable.observe(this,
            androidx.lifecycle.Observer { s ->
                dismissDialog()
                ToastUtil.show(this.mContext!!, s!!)
            })
    }

    /**
     * The nested page gets the same target department, selection and limits, and needLoad false,
     * so every level works on one shared selection.
     */
    override fun goNextLevel(bean: OrgImportDeptBean) {
        val intent = Intent(mContext, OrgImportPersonActivity::class.java)
        intent.putExtra("bean", bean)
        intent.putExtra("selectData", selectData)
        intent.putExtra("companyId", companyId)
        intent.putExtra("companyName", companyName)
        intent.putExtra("deptId", targetDeptId)
        intent.putExtra("depName", targetDeptName)
        intent.putExtra("pageTitle", titleInfo)
        intent.putExtra("confirmTitle", confirmTitle)
        intent.putExtra("needLoad", false)
        intent.putExtra("pageFlag", pageFlag)
        intent.putExtra("isNeedEdit", isNeedEdit)
        intent.putExtra("topHintValue", topHintValue)
        intent.putExtra("maxSelect", maxSelect)
        startActivityForResult(intent, 2333)
    }

    override fun updateLevelInfo(count: Int) {
        // A positive maxSelect adds the cap to the label, e.g. count 3 and maxSelect 10 give
        // "已选择3人，最多选择10人". Zero or negative shows only the count.
        if (maxSelect > 0) {
            tvSelectCount.text = "已选择" + count + "人，最多选择${maxSelect}人"
        } else {
            tvSelectCount.text = "已选择" + count + "人"
        }
    }

    /**
     * 导入人员确认
     */
    private fun importPersonEvent(userIds: java.util.ArrayList<String>) {
        // The message states how many members will be imported and names the target department.
        val dialog = MyDialog(
            mContext!!, 280, 166,
            "确认将选中的${userIds.size}名员工导入到本部门(${targetDeptName})内吗", true,
            true, 0
        )
        dialog.show()
        dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
            override fun clickLeftBtn() {
                dialog.dismiss()
            }
        })
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                dialog.dismiss()
                // The confirm button closes the dialog before starting validation, so only the
                // loading dialog remains on screen.
                translateMemberDepAction(userIds)
            }
        })
    }

    /*
    传递部门
     */
    fun translateMemberDepAction(userIds: java.util.ArrayList<String>) {
        getLoadingDialog("校验用户是否存在考勤组", false)
        presenter.validateAttendanceGroup(bindToLifecycle(),
            getAccessToken()!!, companyId, targetDeptId, userIds, { it ->
                dismissDialog()
                // Three outcomes: isDept false moves the members at once; isDept true with isExist
                // asks the user first; isDept true without isExist updates with rank 1 and then
                // moves.
                if (it.isDept) {
                    if (it.isExist) {//存在
                        showChangeAttendGroupDialog(this, userIds)
                    } else {//不存在
                        updateAttendGroup(this, userIds, 1)
                    }
                } else {//无需修改
                    changeMemberDept( this, userIds)
                }
            }, { it ->
                dismissDialog()
                ToastUtil.show(mContext!!,it)
            })
    }
    

    /**
     * These helpers receive the activity as a parameter, since companion members have no instance
     * of their own.
     */
    companion object {
        /**
         * 更换成员部门
         */
        private fun changeMemberDept(activity: OrgImportPersonActivity,userIds: java.util.ArrayList<String>) {
            activity.getLoadingDialog("更换部门", false)
            activity.presenter.changeMmeberDep(activity.bindToLifecycle(),
                activity.getAccessToken()!!,
                activity.companyId,
                activity.targetDeptId,
                userIds,
                { it ->
                    activity.dismissDialog()
                    // The success value is ignored; any success counts as done.
                    dealChangeDepSuccess()
                }, { s ->
                    activity.dismissDialog()
                    ToastUtil.show(activity.mContext!!,s)
                })
        }

        /*
        更新考勤组
         */
        private fun updateAttendGroup(activity: OrgImportPersonActivity, userIds: java.util.ArrayList<String>, rank: Int = 0) {
            activity.getLoadingDialog("批量更新用户考勤组", false)
            activity.presenter.updateAttendanceGroup(activity.bindToLifecycle(),
                activity.getAccessToken()!!,
                activity.companyId,
                activity.targetDeptId,
                userIds,
                rank,
                { it ->
                    activity.dismissDialog()
                    // The department change runs only after the attendance update succeeds. On
                    // failure a toast shows and the members stay where they are.
                    changeMemberDept(activity,userIds)
                }, { s ->
                    activity.dismissDialog()
                    ToastUtil.show(activity.mContext!!,s)
                })
        }

        /**
         * 更换考勤组提示
         */
        private fun showChangeAttendGroupDialog(activity: OrgImportPersonActivity,userIds: java.util.ArrayList<String>) {
            var dialog = MyDialog(activity.mContext!!, 280, 140,
                "变更部门的员工是否更新为新部门对应的考勤规则？", true, true,0)
            // Tapping outside does nothing, so the user must pick a button. Both buttons call
            // updateAttendGroup and differ only in rank: the right one passes 1, the left one
            // passes the default 0.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                override fun clickRightBtn() {
                    dialog.dismiss()
                    updateAttendGroup(activity,userIds, 1)
                }
            })

            dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                override fun clickLeftBtn() {
                    dialog.dismiss()
                    updateAttendGroup(activity,userIds)
                }

            })
            dialog.show()
        }


        /**
         * 修改部门成功回调
         */
        private fun dealChangeDepSuccess() {
            // The event is sent before closeAll so that listeners get it even while the pages
            // close.
            EventBusUtils.sendEvent(EventBusEvent("refresh_orgchartlist", "move"))
            closeAll()
        }
    }

}
