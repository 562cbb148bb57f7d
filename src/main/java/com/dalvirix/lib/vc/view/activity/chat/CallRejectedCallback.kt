/*
 * Callback for a rejected call: shows a call-ended toast, posts EventSelectMember on the default
 * EventBus, logs the rejection and then finishes the given SingleCallActivity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

internal class CallRejectedCallback(
    private val activity: SingleCallActivity
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        toast("通话结束")
        EventBus.getDefault().post(EventSelectMember())
        Logger.i(
            "----验证通话逻辑--等待中收到拒接消息后发送-",
            "--发送消息类型---13----content---未接听"
        )
        // Finishing comes last, so the toast, event and log all happen while the activity is still
        // alive.
        activity.finish()
    }
}
