// Stand-in for Vivo Push's OpenClientPushMessageReceiver (com.vivo.push.sdk).
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage

/** The app's vivo push receiver; PushClient's broadcasts reach it through these callbacks. */
abstract class OpenClientPushMessageReceiver : BroadcastReceiver() {
    open fun onReceiveRegId(context: Context, regId: String) {}
    open fun onNotificationMessageClicked(context: Context, msg: UPSNotificationMessage) {}
    open fun onTransmissionMessage(context: Context, message: UnvarnishedMessage) {}

    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getSerializableExtra(PushClient.EXTRA_MESSAGE)
        when (intent.getStringExtra(PushClient.EXTRA_KIND)) {
            PushClient.KIND_REG_ID -> intent.getStringExtra(PushClient.EXTRA_REG_ID)?.let { onReceiveRegId(context, it) }
            PushClient.KIND_CLICKED -> (payload as? UPSNotificationMessage)?.let { onNotificationMessageClicked(context, it) }
            PushClient.KIND_TRANSMISSION -> (payload as? UnvarnishedMessage)?.let { onTransmissionMessage(context, it) }
        }
    }
}
