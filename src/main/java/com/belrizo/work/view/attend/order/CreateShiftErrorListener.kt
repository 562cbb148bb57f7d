/*
 * Shows a fixed failure toast when a shift cannot be created, and discards the error text it gets.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class CreateShiftErrorListener(private val activity: AttendOrderSettingActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        toastShort(activity, "创建考勤班次失败")
    }
}
