/*
 * An error callback for loading the user's organisation info; it toasts the message and ignores
 * the code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprLoadUserOrgInfoErrorHandler(private val activity: AprDetailActivity) : Function2<Int, String, Unit> {
    override fun invoke(i: Int, msg: String) {
        activity.toastShort(msg)
    }
}
