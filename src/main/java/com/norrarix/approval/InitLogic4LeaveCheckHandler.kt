/*
 * Acts on a leave-check result before an approval is created. Type 1 triggers the activity's
 * creation-limit check. Type 0 collects the names of departed users among the selected node
 * approvers and shows a one-button dialog asking for their removal. Any other type does nothing.
 */
package com.norrarix.approval

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.norrarix.ddbeslibrary.bean.AprCheckLeaveLaunchBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.StringUtils

class InitLogic4LeaveCheckHandler(private val activity: AprLaunchActivity) :
    (AprCheckLeaveLaunchBean) -> Unit {
    override fun invoke(it: AprCheckLeaveLaunchBean) {
        //判断是否限制
        if (it.type == 1) {
            activity.checkIsLimitToCreatApr()
        } else if (it.type == 0) {
            // Both `!!` throw if the node widget or its selectNodeResult is null.
            val msg = activity.dealLeavePersonNameShow(it.userIds, activity.getAprNodeWidget()!!.selectNodeResult!!)
            if (StringUtils.isNotBlankAndEmpty(msg)) {
                // The dialogIsShow flag stops repeated results from stacking dialogs; only the
                // confirm button clears it, so a dialog closed some other way leaves it set.
                if (!activity.dialogIsShow) {
                    activity.dialogIsShow = true
                    val dialogView = View.inflate(
                        activity.mContext,
                        com.norrarix.ddbeslibrary.R.layout.dialog_only_ok_base, null
                    )

                    val dialog: AlertDialog = BottomDialogUtil.showBottomDialog(
                        activity.mContext!!,
                        dialogView!!,
                        Gravity.CENTER, false
                    )
                    // The text says the named people and others have left and must be removed from
                    // the approver list.
                    dialogView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv2).text = "${msg}等人员已离职，请从审批人列表中删除！"

                    dialogView.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.confirm_base).setOnClickListener { view ->
                        activity.dialogIsShow = false
                        dialog.dismiss()

                    }
                    dialog.show()
                }


            }
        }
    }
}
