/*
 * Retry action for the generic failure state: it shows a cancelable loading dialog, then reloads
 * currentDay's attendance data.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity

class AttendRetryLoad3(private val fragment: AttendFragment) : () -> Unit {
    override fun invoke() {
        (fragment.lifecycleActivity as MyUseBaseActivity).getLoadingDialog("正在获取考勤信息", true)
        fragment.showLog("---> 获取考勤数据 3")
        fragment.loadData(fragment.currentDay)
    }
}
