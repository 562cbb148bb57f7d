/*
 * Shows the message from a failed shift deletion as a short toast.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class DeleteShiftErrorListener(private val activity: AttendOrderSettingActivity) : (String) -> Unit {
    override fun invoke(msg: String) {
        toastShort(activity, msg)
    }
}
