/*
 * Shows a fixed failure toast when a shift cannot be updated, and discards the error text it gets.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class UpdateShiftErrorListener(private val activity: AttendOrderSettingActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        toastShort(activity, "更新考勤班次失败")
    }
}
