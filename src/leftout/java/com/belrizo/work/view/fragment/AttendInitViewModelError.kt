/*
 * Handles a failed load. It dismisses the loading dialog, hides the bottom bar and the rule link,
 * then branches on errorCode to decide what attendView shows. Code 1802 shows the no-group empty
 * state with a retry through AttendRetryLoad2. Code 1809 only reveals the check tab. Any other
 * code clears the group name and offers a retry through AttendRetryLoad3.
 */
package com.belrizo.work.view.fragment

import android.view.View

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.belrizo.work.R
import com.belrizo.work.view.attend.record.AttendanceHomeActivity

class AttendInitViewModelError(private val fragment: AttendFragment) : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, errorMsg: String) {
        (fragment.lifecycleActivity as MyUseBaseActivity).dismissDialog()
        when (fragment.lifecycleActivity) {
            is AttendanceHomeActivity -> (fragment.lifecycleActivity as AttendanceHomeActivity).showBottomBar(
                false
            )
        }
        fragment.tvAttendRule.visibility = View.GONE
        // INVISIBLE keeps the department label's layout space, unlike GONE.
        fragment.tvDeptName.visibility = View.INVISIBLE
        when(errorCode){
            1802 -> {
                // no attendance group
                fragment.showToast(errorMsg)
                fragment.tvAttendName.text = errorMsg
                fragment.attendView.onNoData("暂无考勤组", R.drawable.ic_empty_attend, AttendRetryLoad2(fragment))
            }
            // This branch leaves tvAttendName and attendView as they were.
            1809 -> {
                (fragment.requireActivity() as? AttendanceHomeActivity)?.showCheckTab()
            }
            else -> {
                // loading failed, tap to retry
                fragment.tvAttendName.text = ""
                fragment.attendView.onNoData("获取考勤信息失败，点击重试",R.drawable.empty_icon_ex, AttendRetryLoad3(fragment))
            }
        }
    }
}
