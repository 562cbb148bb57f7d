/*
 * A two-argument error callback that shows the message as a short toast and ignores the integer
 * code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve3ErrorHandler(private val activity: AprDetailActivity) : Function2<Int, String, Unit> {
    override fun invoke(i: Int, msg: String) {
        activity.toastShort(msg)
    }
}
