/*
 * Handles the confirm dialog's right button: it closes the dialog, shows loading, then asks the
 * view model to delete the activity's report rule; accessToken must be non-null or !! throws.
 */
package com.belrizo.work.view.report

import com.norrarix.ddbeslibrary.utils.MyDialog

class DeleteRuleConfirmListener(
    private val dialog: MyDialog,
    private val activity: ReportRuleActivity,
) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.getLoadingDialog("", false)
        activity.viewModel.deleteReportRule(
            activity.bindToLifecycle(),
            activity.accessToken!!,
            activity.statisticsId
        )
    }
}
