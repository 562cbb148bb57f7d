/*
 * Handles the call-ended callback by showing a toast, posting EventSelectMember on the default
 * EventBus, logging and finishing the activity, and it ignores its String.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

class InitLogicEndHandler(private val activity: SingleCallActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        toast("通话结束")
        EventBus.getDefault().post(EventSelectMember())
        Logger.i("----验证通话逻辑--通话中结束-", "--发起者发送消息类型---12")
        activity.finish()
    }
}
