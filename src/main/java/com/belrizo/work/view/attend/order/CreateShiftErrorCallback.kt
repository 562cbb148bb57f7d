/*
 * Shows a fixed create-failure toast on the activity and ignores the received message.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class CreateShiftErrorCallback(
    private val activity: AttendOrderSettingActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        toastShort(activity, "创建考勤班次失败")
    }
}
