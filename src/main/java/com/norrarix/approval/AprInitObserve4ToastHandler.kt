/*
 * Shows the received message string as a short toast on the activity.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve4ToastHandler(private val activity: AprDetailActivity) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        activity.toastShort(msg)
    }
}
