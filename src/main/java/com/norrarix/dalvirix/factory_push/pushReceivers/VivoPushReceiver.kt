/*
 * Subclasses the push SDK's OpenClientPushMessageReceiver to hook pass-through messages,
 * notification clicks and registration-id delivery. Each override runs the base implementation
 * first, and the first two then add a log line.
 */
package com.norrarix.dalvirix.factory_push.pushReceivers

import android.content.Context
import android.util.Log
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushReceiver:OpenClientPushMessageReceiver() {
    override fun onTransmissionMessage(
        context: Context, unvarnishedMessage: UnvarnishedMessage
    ) {
        // The UnvarnishedMessage payload is not read here; the code only logs that a pass-through
        // message arrived.
        super.onTransmissionMessage(context, unvarnishedMessage)
//        透传消息
        Log.i("推送","===收到透传通知===")
    }

    override fun onNotificationMessageClicked(context: Context, msg: UPSNotificationMessage) {
        super.onNotificationMessageClicked(context, msg)
        Log.i("推送","===收到通知点击回调===")
    }

    /**
     * Only delegates to the base class; unlike HuaWeiPushService, the id is not passed to
     * PushUtil.
     */
    override fun onReceiveRegId(context: Context, regId: String) {
        super.onReceiveRegId(context, regId)
    }


}
