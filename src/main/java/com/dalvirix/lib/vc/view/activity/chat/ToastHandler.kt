/*
 * String callback that shows whatever string it receives as a short toast on the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toastShort

class ToastHandler(private val activity: SingleCallActivity) : (String) -> Unit {
    override fun invoke(msg: String) {
        toastShort(activity, msg)
    }
}
