/*
 * Handles a load that returns only a message. It dismisses the dialog, hides the bottom bar and
 * rule link, clears the group name, shows the no-group empty state and toasts the message.
 */
package com.belrizo.work.view.fragment

import android.view.View

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.belrizo.work.R
import com.belrizo.work.view.attend.record.AttendanceHomeActivity

class AttendInitViewModelMsg(private val fragment: AttendFragment) : (String) -> Unit {
    override fun invoke(msg: String) {
        (fragment.lifecycleActivity as MyUseBaseActivity).dismissDialog()
        when (fragment.lifecycleActivity) {
            is AttendanceHomeActivity -> (fragment.lifecycleActivity as AttendanceHomeActivity).showBottomBar(
                false
            )
        }
        fragment.tvAttendRule.visibility = View.GONE
        fragment.tvAttendName.text = ""
        // AttendEmptyAction does nothing, so tapping this empty state never retries.
        fragment.attendView.onNoData("暂无考勤组", R.drawable.ic_empty_attend, AttendEmptyAction)
        fragment.showToast(msg)
    }

}
