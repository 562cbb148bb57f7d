/*
 * String callback that shows the received string as a short toast on the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toastShort

class ToastMessageHandler(
    private val activity: SingleCallActivity,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        toastShort(activity, msg)
    }
}
