/*
 * Right-button handler for a MyDialog confirmation that dismisses the dialog, shows the activity's
 * loading dialog, then requests deleteRecycleTask for the activity's taskId.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class TaskDetailActivityDealDeleteTask1(private val dialog: MyDialog, private val activity: TaskDetailActivity) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.getLoadingDialog("", false)
        activity.viewModel.deleteRecycleTask(
            activity.bindToLifecycle(),
            activity.getAccessToken()!!,
            activity.taskId
        )
    }
}
