/*
 * Retry action that AttendLoadError attaches to the generic failure state. It shows the loading
 * dialog, logs with its own tag and reloads attendance for the fragment's currentDay.
 */
package com.belrizo.work.view.fragment

import com.norrarix.ddbeslibrary.base.MyUseBindingActivity

internal class AttendReloadData3(private val fragment: AttendFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as MyUseBindingActivity<*>).getLoadingDialog("正在获取考勤信息", true)
        fragment.showLog("---> 获取考勤数据 3")
        fragment.loadData(fragment.currentDay)
    }
}
