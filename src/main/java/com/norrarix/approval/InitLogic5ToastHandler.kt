/*
 * Shows the given failure message as a short toast on the activity.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class InitLogic5ToastHandler(private val activity: AprLaunchActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.toastShort(message)
    }
}
