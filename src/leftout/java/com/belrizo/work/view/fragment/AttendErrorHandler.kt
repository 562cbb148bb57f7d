/*
 * Resets the attendance fragment to its empty state when loading fails, then toasts the failure
 * message.
 */
package com.belrizo.work.view.fragment

import android.view.View
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.belrizo.work.view.attend.record.AttendanceHomeActivity

class AttendErrorHandler(private val fragment: AttendFragment): (String) -> Unit {
    override fun invoke(msg: String) {
        (fragment.activity as MyUseBindingActivity<*>).dismissDialog()
        if (fragment.activity is AttendanceHomeActivity) {
            (fragment.activity as AttendanceHomeActivity).showBottomBar(false)
        }
        fragment.tvAttendRule.visibility = View.GONE
        fragment.tvAttendName.text = ""
        // The empty placeholder's click is routed to AttendEmptyClickHandler.
        fragment.attendView.onNoData("暂无考勤组", R.drawable.ic_empty_attend, AttendEmptyClickHandler)
        fragment.showToast(msg)
    }
}
