/*
 * Binds a centered dialog with cancel and claim buttons: both close the dialog, and claim also
 * shows the loading dialog and asks the view model to claim the activity's task.
 */
package com.belrizo.task.view

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.belrizo.task.R

class TaskDetailActivityShowClaimDialog1(private val activity: TaskDetailActivity, dialog: Int) : DialogHolder(activity, dialog, Gravity.CENTER) {
    override fun bindView(v: View) {
        val cancel: TextView = v.findViewById<View>(R.id.cancel) as TextView
        // getDialog() may return null, in which case nothing is dismissed.
        cancel.setOnClickListener { getDialog()?.dismiss() }
        val claim = v.findViewById<View>(R.id.claim) as TextView
        claim.setOnClickListener {
            getDialog()?.dismiss()
            activity.getLoadingDialog("", false)
            // A null access token throws here, after the dialog has closed.
            activity.viewModel.claimTask(
                activity.bindToLifecycle(),
                activity.getAccessToken()!!,
                activity.taskId
            )
        }
    }
}
