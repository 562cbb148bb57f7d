/*
 * Success callback for the in-call message send: writes one line to the activity log and one to
 * Logger, and never reads its string argument.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger

internal class ImSendCompletedCallback(
    private val activity: SingleCallActivity
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        activity.showLog("发送通话中消息完成")
        Logger.i(
            "----验证通话逻辑--通话中收到新的通话请求-",
            "--发送消息类型---14----content---1"
        )
    }
}
