/*
 * Callback taking a string that ignores its argument, shows a fixed call-ended toast, writes a log
 * line and then finishes the call activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.utils.toastShort

class CallEndedAckHandler(
    private val activity: SingleCallActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        toastShort(activity, "通话结束")
        Logger.i(
            "----验证通话逻辑--等待中收到拒接消息后发送-",
            "--发送消息类型---13----content---未接听"
        )
        activity.finish()
    }
}
