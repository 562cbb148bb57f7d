/*
 * Shows the given message as a toast, posts EventSelectMember on the default EventBus, and
 * finishes the activity.
 */
package com.dalvirix.lib.vc.view.activity.chat

import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventSelectMember
import org.greenrobot.eventbus.EventBus

class InitLogicToastHandler(private val activity: SingleCallActivity) : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
        EventBus.getDefault().post(EventSelectMember())
        activity.finish()
    }
}
