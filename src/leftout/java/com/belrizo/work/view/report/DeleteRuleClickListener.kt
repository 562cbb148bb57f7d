/*
 * Confirm handler for the delete-rule dialog: it closes the dialog, shows the activity's loading
 * dialog, then asks the view model to delete this statistics rule.
 */
package com.belrizo.work.view.report

import com.norrarix.ddbeslibrary.utils.MyDialog

/**
 * description ：删除规则弹框确定监听
 */

class DeleteRuleClickListener(private val dialog: MyDialog,private val activity: ReportRuleActivity): MyDialog.BtnRightListener{
    /**
     * 确定
     */
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.getLoadingDialog("", false)
        activity.viewModel.deleteReportRule(activity.bindToLifecycle(),activity.accessToken!!,activity.statisticsId)
    }
}
