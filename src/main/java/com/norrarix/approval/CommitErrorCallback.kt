/*
 * Failure handler for the approval commit: it shows the message as a toast and ignores the numeric
 * code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

private class CommitErrorCallback(private val activity: AprLaunchActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        activity.toastShort(msg)
    }
}
