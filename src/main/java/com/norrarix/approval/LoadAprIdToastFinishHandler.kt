/*
 * Shows the failure message as a toast and then finishes the activity, leaving the screen.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class LoadAprIdToastFinishHandler(private val activity: AprLaunchActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.toastShort(message)
        activity.finish()
    }
}
