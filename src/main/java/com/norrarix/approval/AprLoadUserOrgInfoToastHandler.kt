/*
 * Shows the message from loading organisation info as a short toast.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprLoadUserOrgInfoToastHandler(private val activity: AprDetailActivity) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        activity.toastShort(msg)
    }
}
