/*
 * Toasts the received message for a code-and-message failure; the numeric code is not used.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class DeleteShiftFailureCallback(
    private val activity: AttendOrderSettingActivity
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        toastShort(activity, msg)
    }
}
