/*
 * Right-button handler that dismisses its dialog and then continues with the activity's
 * dealDeleteTask.
 */
package com.belrizo.task.view

import com.norrarix.ddbeslibrary.utils.MyDialog

class TaskDetailActivityDealIsHaveRelationTask1(private val dialog: MyDialog, private val activity: TaskDetailActivity) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        activity.dealDeleteTask()
    }
}
