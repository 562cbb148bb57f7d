/*
 * Shows the failure message as a short toast on the activity and ignores the integer code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class InitLogic5ToastWithCodeHandler(private val activity: AprLaunchActivity) :
    (Int, String) -> Unit {
    override fun invoke(i: Int, message: String) {
        activity.toastShort(message)
    }
}
