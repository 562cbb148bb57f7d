/*
 * An error callback that displays the message as a short toast and discards the integer code.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve5ErrorHandler(private val activity: AprDetailActivity) : Function2<Int, String, Unit> {
    override fun invoke(i: Int, msg: String) {
        activity.toastShort(msg)
    }
}
