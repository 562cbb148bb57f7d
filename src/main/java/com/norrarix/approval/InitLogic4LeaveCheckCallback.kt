/*
 * Reacts to the leave check result when launching an approval. Type 1 moves on to the activity's
 * create-limit check. Type 0 collects the names of departed approvers from the selected node
 * result and, if there are any, shows a centered hint dialog asking for them to be removed. Any
 * other type does nothing. The activity's dialogIsShow flag stops a second hint from opening while
 * one is up, and the confirm button clears that flag.
 */
package com.norrarix.approval

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.norrarix.ddbeslibrary.bean.AprCheckLeaveLaunchBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

internal class InitLogic4LeaveCheckCallback constructor(private val
                                                        owner: AprLaunchActivity):
    Function1<AprCheckLeaveLaunchBean, Unit>{
    private fun dismissLeaveHint(owner: AprLaunchActivity, leaveHintDialog: AlertDialog, view: View?) {
        // Clear the flag before dismissing, so that a later type 0 result can show the hint again.
        owner.dialogIsShow = false
        leaveHintDialog.dismiss()
    }
    override fun invoke(it: AprCheckLeaveLaunchBean) {
        if (it.type == 1) {
            owner.checkIsLimitToCreatApr()
        } else if (it.type == 0) {
            //离职
            val leavePersonName =
                owner.dealLeavePersonNameShow(it.userIds, owner.getAprNodeWidget()!!.selectNodeResult!!)
            // A blank name string means nobody has left, so no dialog is shown; an open hint also
            // blocks a new one.
            if (StringUtils.isNotBlankAndEmpty(leavePersonName) && !owner.dialogIsShow) {
                owner.dialogIsShow = true
                val approveLeaveHintView =
                    View.inflate(owner.mContext, R.layout.dialog_only_ok_base, null)
                val leaveHintDialog = BottomDialogUtil.showBottomDialog(
                    owner.mContext!!, approveLeaveHintView, Gravity.CENTER, false
                )
                approveLeaveHintView.findViewById<TextView>(R.id.tv2).text =
                    "$leavePersonName" + "等人员已离职，请从审批人列表中删除！"
                approveLeaveHintView.findViewById<TextView>(R.id.confirm_base)
                    .setOnClickListener { view -> dismissLeaveHint( owner,
                        leaveHintDialog,
                        view,) }
                leaveHintDialog.show()
            }
        }
    }

}
