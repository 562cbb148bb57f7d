/*
 * On failure, toasts the message and steps activity.page back by one unless it is already 1 or
 * lower. It then builds the view if the page is not yet inited.
 */
package com.norrarix.approval

import com.norrarix.ddbeslibrary.utils.toastShort

class AprInitObserve2ErrorHandler(private val activity: AprDetailActivity) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        activity.toastShort(msg)
        if (activity.page > 1) {
            activity.page--
        }
        if (!activity.pageInited) {
            activity.iniViewWithData()
        }
    }
}
