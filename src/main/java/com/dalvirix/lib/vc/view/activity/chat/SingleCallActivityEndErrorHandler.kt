package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toastShort

/**
 * Reports an end-call failure as a toast of the form "code - msg", for example "500 - timeout". It
 * leaves the activity open.
 */
class SingleCallActivityEndErrorHandler(private val activity: SingleCallActivity) :
    (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        toastShort(activity, "$code - $msg")
    }
}
