/*
 * Message handler for the approval commit: it shows the received text as a short toast.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

private class CommitMessageCallback(private val activity: AprLaunchActivity) : (String) -> Unit {
    override fun invoke(msg: String) {
        activity.toastShort(msg)
    }
}
