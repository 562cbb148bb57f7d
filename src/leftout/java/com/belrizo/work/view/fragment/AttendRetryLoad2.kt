/*
 * Retry action for the no-group empty state: it shows a cancelable loading dialog and reloads data
 * for currentDay.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.base.MyUseBaseActivity

class AttendRetryLoad2(private val fragment: AttendFragment) : () -> Unit {
    override fun invoke() {
        (fragment.lifecycleActivity as MyUseBaseActivity).getLoadingDialog("正在获取考勤信息", true)
        fragment.showLog("---> 获取考勤数据 2")
        fragment.loadData(fragment.currentDay)
    }
}
