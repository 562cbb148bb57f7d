/*
 * On revoke success, shows a confirmation toast and raises resultType to at least 3, leaving a
 * larger value as it is. It then reloads the approval detail.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve3RevokeHandler(private val activity: AprDetailActivity) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        activity.toastShort("撤回成功")
        if (activity.resultType < 3) {
            activity.resultType = 3
        }
        activity.loadAprDetail()
    }
}
