/*
 * Shows the failure message as a toast and finishes the activity; the integer code is ignored.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class LoadAprIdToastFinishWithCodeHandler(private val activity: AprLaunchActivity) :
    (Int, String) -> Unit {
    override fun invoke(i: Int, message: String) {
        activity.toastShort(message)
        activity.finish()
    }
}
