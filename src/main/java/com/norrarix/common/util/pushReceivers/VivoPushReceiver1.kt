/*
 * Handles vivo push callbacks by extending the SDK's OpenClientPushMessageReceiver. Each override
 * first calls the superclass handler and then logs. Only a new registration ID goes any further,
 * being forwarded to PushUtil.takeNewToken.
 */
package com.norrarix.common.util.pushReceivers

import android.content.Context

import com.norrarix.common.util.PushUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushReceiver1 : OpenClientPushMessageReceiver() {
    override fun onTransmissionMessage(context: Context, unvarnishedMessage: UnvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage)
        Loggerr.i("推送", "===收到透传通知===")
    }

    override fun onNotificationMessageClicked(
        context: Context,
        msg: UPSNotificationMessage
    ) {
        super.onNotificationMessageClicked(context, msg)
        Loggerr.i("推送", "===收到通知点击回调===")
    }

    override fun onReceiveRegId(context: Context, regId: String) {
        super.onReceiveRegId(context, regId)
        Loggerr.i("推送", "=位置2==vivo收到regid===${regId}")
        // The regId is handed on only after the superclass has handled it and the value has been
        // logged.
        PushUtil.takeNewToken(regId)
    }
}
