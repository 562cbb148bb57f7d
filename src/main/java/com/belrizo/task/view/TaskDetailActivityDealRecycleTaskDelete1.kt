/*
 * Right-button handler that dismisses its dialog and requests deleteRecycleTask for the activity's
 * taskId, without showing a loading dialog first.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class TaskDetailActivityDealRecycleTaskDelete1(private val dialog: MyDialog, private val activity: TaskDetailActivity) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.viewModel.deleteRecycleTask(
            activity.bindToLifecycle(),
            activity.getAccessToken()!!,
            activity.taskId
        )
    }
}
