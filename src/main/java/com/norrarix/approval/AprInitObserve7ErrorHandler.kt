/*
 * An error callback that toasts the message, ignores the code and hides the to-do hint by passing
 * false.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve7ErrorHandler(private val activity: AprDetailActivity) : Function2<Int, String, Unit> {
    override fun invoke(i: Int, msg: String) {
        activity.toastShort(msg)
        activity.showApprovalToDoHint(false)
    }
}
