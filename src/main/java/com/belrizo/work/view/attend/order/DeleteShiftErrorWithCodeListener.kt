/*
 * Shows the message from a failed shift deletion as a short toast, and leaves the numeric code
 * unused.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class DeleteShiftErrorWithCodeListener(private val activity: AttendOrderSettingActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        toastShort(activity, msg)
    }
}
