/*
 * Error callback that hides the loading view before showing the message as a short toast.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprLaunchActivityHideLoadingErrorHandler(
    private val activity: AprLaunchActivity
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        activity.hideLoading()
        toastShort(activity, s)
    }
}
