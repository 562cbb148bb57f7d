/*
 * Handles a failed attendance load. It dismisses the dialog, hides the bottom bar and rule text,
 * and keeps the department name's space while hiding it. The code then picks the empty state: 1802
 * shows the message and a reload through AttendReloadData2, and 1809 only reveals the check tab.
 * Any other code clears the group name and offers a retry through AttendReloadData3.
 */
package com.belrizo.work.view.fragment

import android.view.View

import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.belrizo.work.view.attend.record.AttendanceHomeActivity

internal class AttendLoadError(private val fragment: AttendFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        (fragment.activity as MyUseBindingActivity<*>).dismissDialog()
        if (fragment.activity is AttendanceHomeActivity) (fragment.activity as AttendanceHomeActivity).showBottomBar(
            false
        )
        fragment.tvAttendRule.visibility = View.GONE
        fragment.tvDeptName.visibility = View.INVISIBLE
        when (code) {
            1802 -> {
                fragment.showToast(msg)
                fragment.tvAttendName.text = msg
                fragment.attendView.onNoData("暂无考勤组", R.drawable.ic_empty_attend, AttendReloadData2(fragment))
            }
            // The 1809 branch leaves the group name and list as they were.
            1809 -> {
                (fragment.requireActivity() as? AttendanceHomeActivity)?.showCheckTab()
            }
            else -> {
                fragment.tvAttendName.text = ""
                fragment.attendView.onNoData(
                    "获取考勤信息失败，点击重试",
                    R.drawable.empty_icon_ex,
                    AttendReloadData3(fragment)
                )
            }
        }
    }
}
