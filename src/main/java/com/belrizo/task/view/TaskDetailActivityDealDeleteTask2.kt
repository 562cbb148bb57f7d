/*
 * Right-button handler that dismisses its dialog, shows the loading dialog, then requests
 * deleteTask for the activity's taskId, bound to its lifecycle.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class TaskDetailActivityDealDeleteTask2(private val dialog: MyDialog, private val activity: TaskDetailActivity) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.getLoadingDialog("", false)
        activity.viewModel.deleteTask(
            activity.bindToLifecycle(),
            activity.getAccessToken()!!,
            activity.taskId
        )
    }
}
