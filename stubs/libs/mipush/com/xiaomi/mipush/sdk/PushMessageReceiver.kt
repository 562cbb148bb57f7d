// Stand-in for Xiaomi MiPush's PushMessageReceiver (com.xiaomi.mipush.sdk).
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The app's MiPush receiver; MiPushClient's broadcasts reach it through these callbacks. */
abstract class PushMessageReceiver : BroadcastReceiver() {
    open fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {}
    open fun onCommandResult(context: Context, message: MiPushCommandMessage) {}
    open fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {}
    open fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {}

    /**
     * Callbacks run inside onReceive on the main thread, whereas MiPush runs its receiver
     * callbacks on a non-UI thread.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE)
        when (intent.getStringExtra(MiPushClient.EXTRA_KIND)) {
            MiPushClient.KIND_COMMAND -> (payload as? MiPushCommandMessage)?.let {
                if (it.command == MiPushClient.COMMAND_REGISTER) onReceiveRegisterResult(context, it)
                onCommandResult(context, it)
            }
            MiPushClient.KIND_ARRIVED -> (payload as? MiPushMessage)?.let { onNotificationMessageArrived(context, it) }
            MiPushClient.KIND_CLICKED -> (payload as? MiPushMessage)?.let { onNotificationMessageClicked(context, it) }
        }
    }
}
