/*
 * On approval success, shows a toast and lifts resultType to at least 5. It then refreshes the
 * pending count when the screen was opened from a notice, or otherwise hides the to-do hint.
 * Finally it reloads the detail.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve4ApproveHandler(private val activity: AprDetailActivity) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        activity.toastShort("审批成功")
        if (activity.currentAprProcessType != -1) {
        }
        if (activity.resultType < 5) {
            activity.resultType = 5
        }
        if (activity.isFromNotice) {
            activity.loadUnCompleteApprovalCount()
        } else {
            activity.showApprovalToDoHint(false)
        }
        activity.loadAprDetail()
    }
}
