/*
 * Callback that shows the given string as a short toast on the activity.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprLaunchActivityToastStringHandler(
    private val activity: AprLaunchActivity
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        toastShort(activity, s)
    }
}
