/*
 * Turns the untyped attendance-home result into an AttenHomeBean and fills the AttendFragment from
 * it: the department, group and rule views, the calendar date, and the fields currentDay,
 * attenBean and ateId. It then hands the bean to attendView to draw the record list. When the
 * activity is an AttendanceHomeActivity, it also drives the check tab, the bottom bar and the
 * unchecked tips. Location is started only when a scope or wifi is configured and some record has
 * clockStatus 0 or 2.
 */
package com.belrizo.work.view.fragment

import android.view.View

import com.google.gson.GsonBuilder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.AttenHomeBean
import com.norrarix.ddbeslibrary.bean.RecordBean
import com.belrizo.work.view.attend.record.AttendanceHomeActivity

class AttendInitViewModelData(private val fragment: AttendFragment) : (Any) -> Unit {
    override fun invoke(data: Any) {
        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
        // Serializing to JSON and parsing it back converts whatever object the callback delivers,
        // such as a map, into the typed bean.
        val listBean = gson.fromJson(gson.toJson(data), AttenHomeBean::class.java)
        if (listBean.reviewAuth) {
            (fragment.requireActivity() as? AttendanceHomeActivity)?.showCheckTab()
        }

        (fragment.lifecycleActivity as MyUseBaseActivity).dismissDialog()
        // Only groupStatus 0 hides the rule link. The bottom bar below is shown only for 1, so a
        // value of 2 shows the rule but hides the bar.
        if (listBean.groupStatus == 0) {
            fragment.tvAttendRule.visibility = View.GONE
        } else {
            fragment.tvAttendRule.visibility = View.VISIBLE
        }
        fragment.tvDeptName.text = listBean.deptName
        fragment.tvDeptName.visibility = View.VISIBLE
        fragment.tvAttendName.text = listBean.groupName
        // currentDay must be set before showCalendarDate, and it is the day that AttendRetryLoad2
        // and AttendRetryLoad3 reload later.
        fragment.currentDay = listBean.clockDate
        fragment.showCalendarDate(fragment.currentDay)
        fragment.attenBean = listBean
        val recordBeans: List<RecordBean> = listBean.recordList
        fragment.ateId = listBean.ateId
        // Only logs; nothing else depends on this condition.
        if (listBean.status == 0 && recordBeans.size == 1 && recordBeans[0].clockStatus == 0 && fragment.currentDay != "") {
            fragment.showLog("休息日:没有打卡记录")
        }
        fragment.attendView.showAttendList(listBean, fragment.companyId)
        val scopeList = listBean.scopeList
        val wifiList = listBean.wifiList
        // Location is only needed when a scope or wifi is configured and a record is still open
        if (!scopeList.isNullOrEmpty() || !wifiList.isNullOrEmpty()) {
            // For statuses [1, 2] the loop stops at the second record and location starts. An
            // empty recordList never sets the flag.
            var flag = false
            for (item in recordBeans) {
                if (item.clockStatus == 0 || item.clockStatus == 2) {
                    flag = true
                    break
                }
            }
            if (flag) {
                fragment.initLocationService()
            }
        }
        when (fragment.lifecycleActivity) {
            is AttendanceHomeActivity -> (fragment.lifecycleActivity as AttendanceHomeActivity).showBottomBar(
                listBean.groupStatus == 1
            )
        }
        (fragment.requireActivity() as? AttendanceHomeActivity)?.initUnCheckTips()
    }
}
