/*
 * Error callback that toasts msg on the activity and ignores the numeric code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprLaunchActivityToastErrorHandler(
    private val activity: AprLaunchActivity
) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        toastShort(activity, msg)
    }
}
