/*
 * Runs once InitLogicSendHandler's message goes out: it toasts that the call ended, logs before
 * posting EventSelectMember, then finishes the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

class InitLogicSendEndHandler(private val activity: SingleCallActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        toast("通话结束")
        Logger.i("----验证通话逻辑--通话中结束-", "--发起者发送消息类型---12")
        EventBus.getDefault().post(EventSelectMember())
        activity.finish()
    }
}
