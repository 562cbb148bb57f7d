/*
 * Error callback that toasts the supplied message, posts EventSelectMember and finishes the
 * activity, and it never reads the code.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

class InitLogicErrorHandler(private val activity: SingleCallActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        toast(msg)
        EventBus.getDefault().post(EventSelectMember())
        activity.finish()
    }
}
