/*
 * Does the same as InitLogicUnansweredEndHandler, step for step: a toast, an EventSelectMember
 * post, the same log line, then finish, and it ignores its String argument too.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

class InitLogicUnansweredEndHandlerAlt(private val activity: SingleCallActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        toast("通话结束")
        EventBus.getDefault().post(EventSelectMember())
        Logger.i("----验证通话逻辑--通话未开始便结束-", "--发起者发送消息类型---13----content----未接听")
        activity.finish()
    }
}
