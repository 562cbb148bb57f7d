/*
 * Shows a fixed update-failure toast on the activity and ignores the received message.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class UpdateShiftErrorCallback(
    private val activity: AttendOrderSettingActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        toastShort(activity, "更新考勤班次失败")
    }
}
