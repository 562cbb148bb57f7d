/*
 * Right-button handler that dismisses its dialog and requests returnRecycleTask for the activity's
 * taskId, with no loading dialog shown first.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class TaskDetailActivityDealTaskReturn1(
    private val dialog: MyDialog,
    private val activity: TaskDetailActivity
) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.viewModel.returnRecycleTask(
            activity.bindToLifecycle(),
            activity.getAccessToken()!!,
            activity.taskId
        )
    }
}
