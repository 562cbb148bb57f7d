/*
 * Shows only the message of a failure, ignores the code and then closes the call screen.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toastShort

class SingleCallActivityErrorHandler(private val activity: SingleCallActivity) :
    (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        toastShort(activity, msg)
        activity.finish()
    }
}
