/*
 * Shows the same fixed failure toast when a shift cannot be created, and ignores both the code and
 * the message.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class CreateShiftErrorWithCodeListener(private val activity: AttendOrderSettingActivity) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        toastShort(activity, "创建考勤班次失败")
    }
}
