/*
 * Two-argument callback that ignores the numeric code and shows the message text as a short toast.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toastShort

class ErrorToastHandler(
    private val activity: SingleCallActivity,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        toastShort(activity, msg)
    }
}
