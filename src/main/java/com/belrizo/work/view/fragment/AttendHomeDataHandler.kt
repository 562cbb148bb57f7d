/*
 * Applies the attendance-home response to AttendFragment. It dismisses the loading dialog, fills
 * the header views and stores the date, bean and ateId on the fragment. It then renders the record
 * list and starts location service once if any check-in scope exists. Last, it adjusts the host
 * activity's tabs, bottom bar and tips.
 */
package com.belrizo.work.view.fragment

import android.view.View

import com.google.gson.GsonBuilder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.belrizo.work.view.attend.record.AttendanceHomeActivity

internal class AttendHomeDataHandler(private val fragment: AttendFragment) : (Any) -> Unit {
    override fun invoke(data: Any) {
        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
        // Serializing the untyped data and parsing it back converts any map or object into
        // AttenHomeBean. Complex map key serialization writes object-keyed maps as arrays so they
        // survive this round trip.
        val bean = gson.fromJson(gson.toJson(data), AttenHomeBean::class.java)
        if(bean.reviewAuth){
            (fragment.requireActivity() as? AttendanceHomeActivity)?.showCheckTab()
        }
        (fragment.activity as MyUseBindingActivity<*>).dismissDialog()
        if (bean.groupStatus == 0) {
            fragment.tvAttendRule.visibility = View.GONE
        } else {
            fragment.tvAttendRule.visibility = View.VISIBLE
        }
        fragment.tvDeptName.text = bean.deptName
        fragment.tvDeptName.visibility = View.VISIBLE
        fragment.tvAttendName.text = bean.groupName
        // currentDay must be set before showCalendarDate and the log check below, because both
        // read it.
        fragment.currentDay = bean.clockDate
        fragment.showCalendarDate(fragment.currentDay)
        fragment.attenBean = bean
        fragment.ateId = bean.ateId
        if (bean.status == 0 && bean.recordList.size == 1 && bean.recordList[0].clockStatus == 0) {
            if (fragment.currentDay != "") {
                fragment.showLog("休息日:没有打卡记录")
            }
        }
        fragment.attendView.showAttendList(bean, fragment.companyId)

        // This runs when either scopeList or wifiList has entries. It does not run only when both
        // are null or empty. isInitLocation keeps initLocationService to one call while the flag
        // stays set.
        if (!(bean.scopeList.isNullOrEmpty() && bean.wifiList.isNullOrEmpty())) {
            if (!fragment.isInitLocation) {
                fragment.isInitLocation = true
                fragment.initLocationService()
            }
        }

        // The bottom bar shows only for groupStatus 1, while the rule text above shows for any
        // nonzero groupStatus.
        if (fragment.activity is AttendanceHomeActivity) (fragment.activity as AttendanceHomeActivity).showBottomBar(
            bean.groupStatus == 1
        )
        (fragment.requireActivity() as? AttendanceHomeActivity)?.initUnCheckTips()
    }
}
