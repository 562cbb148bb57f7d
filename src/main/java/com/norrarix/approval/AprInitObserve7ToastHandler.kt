/*
 * A message callback that shows the text as a toast and then hides the to-do hint.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve7ToastHandler(private val activity: AprDetailActivity) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        activity.toastShort(msg)
        activity.showApprovalToDoHint(false)
    }
}
