/*
 * A bottom-aligned dialog where the user picks the task type. Cancel only dismisses it. Each of
 * the two layouts dismisses it, sets activity.currentFreeClaimTask (true for free claim, false for
 * normal) and calls taskTypeChangeShow.
 */
package com.belrizo.task.view

import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.belrizo.task.R
import android.view.View

class TaskTypeDialogHolder(private val taskActivity: CreateTaskActivity,
                           style: Int) : DialogHolder(taskActivity, style, Gravity.BOTTOM) {

    override fun bindView(dialogView: View) {
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog?.dismiss()
        }
        dialogView.findViewById<ConstraintLayout>(R.id.freeClaimLayout).setOnClickListener {
            //切换为抢单任务
            dialog?.dismiss()
            // The flag is set before taskTypeChangeShow so that the call sees the new type.
            taskActivity.currentFreeClaimTask = true
            taskActivity.taskTypeChangeShow()
        }
        dialogView.findViewById<ConstraintLayout>(R.id.normalLayout).setOnClickListener {
            dialog?.dismiss()
            taskActivity.currentFreeClaimTask = false
            taskActivity.taskTypeChangeShow()
        }
    }
}
