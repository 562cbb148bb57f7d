/*
 * Shows the same fixed update-failure toast for a code-and-message failure, ignoring both the code
 * and the message.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class UpdateShiftFailureCallback(
    private val activity: AttendOrderSettingActivity
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        toastShort(activity, "更新考勤班次失败")
    }
}
