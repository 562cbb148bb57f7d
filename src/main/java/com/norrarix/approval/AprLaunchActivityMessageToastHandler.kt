/*
 * Two-argument callback that shows only the message as a short toast; the code argument is
 * ignored.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprLaunchActivityMessageToastHandler(
    private val activity: AprLaunchActivity
) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        toastShort(activity, message)
    }
}
