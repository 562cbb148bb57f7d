/*
 * Shows the given message as a toast and then closes the call screen.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toastShort

class SingleCallActivityFinishHandler(private val activity: SingleCallActivity) :
    (String) -> Unit {

    override fun invoke(msg: String) {
        toastShort(activity, msg)
        activity.finish()
    }
}
