/*
 * Shows the received error message unchanged as a short toast on the activity.
 */
package com.belrizo.work.view.attend.order

import com.norrarix.ddbeslibrary.utils.toastShort

class DeleteShiftErrorCallback(
    private val activity: AttendOrderSettingActivity
) : (String) -> Unit {
    override fun invoke(msg: String) {
        toastShort(activity, msg)
    }
}
