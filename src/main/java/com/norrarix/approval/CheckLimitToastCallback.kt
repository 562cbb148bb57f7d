/*
 * Message handler for the limit check: it hides the loading view, then shows the message text as a
 * short toast.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

private class CheckLimitToastCallback(
    private val activity: AprLaunchActivity
) : (String) -> Unit {
    override fun invoke(msg: String) {
        activity.hideLoading()
        activity.toastShort(msg)
    }
}
