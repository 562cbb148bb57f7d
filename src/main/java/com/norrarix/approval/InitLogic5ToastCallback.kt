/*
 * Shows a string message as a short toast on the activity.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class InitLogic5ToastCallback(private val owner: AprLaunchActivity) : Function1<String, Unit>{
    override fun invoke(msg: String) {
        owner.toastShort(msg)
    }
}
