/*
 * An error callback taking a code and a message that toasts only the message and ignores the code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve4ErrorHandler(private val activity: AprDetailActivity) : Function2<Int, String, Unit> {
    override fun invoke(i: Int, msg: String) {
        activity.toastShort(msg)
    }
}
