/*
 * Shows the to-do hint only when the Long count is nonzero, passing the count narrowed to Int.
 */
package com.norrarix.approval

class AprInitObserve7HintHandler(private val activity: AprDetailActivity) : Function1<Long, Unit> {
    override fun invoke(l: Long) {
        activity.showApprovalToDoHint(l != 0L, l.toInt())
    }
}
