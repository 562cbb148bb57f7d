/*
 * Success callback for the direct code-13 send; it behaves exactly like the deferred one.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.utils.toastShort

class SingleCallActivityNoAnswerEndLogCallback(private val activity: SingleCallActivity) :
    (String) -> Unit {

    override fun invoke(result: String) {
        toastShort(activity, "通话结束")
        Logger.i(
            "----验证通话逻辑--通话未开始便结束-",
            "--发起者发送消息类型---13----content----未接听"
        )
        activity.finish()
    }
}
