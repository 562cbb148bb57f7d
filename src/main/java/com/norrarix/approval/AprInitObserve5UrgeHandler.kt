/*
 * Toasts the outcome of an urge request. True means the pending handlers were urged, and false
 * means urging was already used within 30 minutes.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve5UrgeHandler(private val activity: AprDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        if (b) {
            activity.toastShort("成功对当前待处理人员进行催办")
        } else {
            activity.toastShort("30分钟内已使用过催办，请勿连续使用")
        }
    }
}
