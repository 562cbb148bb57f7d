// Stand-in for Meizu Push's MzPushMessageReceiver (com.meizu.cloud.pushsdk).
package com.meizu.cloud.pushsdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

/** The app's Meizu push receiver; PushManager's broadcasts reach it through these callbacks. */
abstract class MzPushMessageReceiver : BroadcastReceiver() {
    abstract fun onRegisterStatus(context: Context, registerStatus: RegisterStatus)
    abstract fun onUnRegisterStatus(context: Context, unRegisterStatus: UnRegisterStatus)
    /**
     * This stub's onReceive never calls onPushStatus, onSubTagsStatus or onSubAliasStatus, which
     * the Meizu SDK uses for switch, tag and alias results.
     */
    abstract fun onPushStatus(context: Context, pushSwitchStatus: PushSwitchStatus)
    abstract fun onSubTagsStatus(context: Context, subTagsStatus: SubTagsStatus)
    abstract fun onSubAliasStatus(context: Context, subAliasStatus: SubAliasStatus)
    open fun onNotificationArrived(context: Context, mzPushMessage: MzPushMessage) {}
    open fun onNotificationClicked(context: Context, mzPushMessage: MzPushMessage) {}

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(PushManager.EXTRA_KIND)) {
            PushManager.KIND_REGISTER -> onRegisterStatus(context, RegisterStatus(
                intent.getStringExtra(PushManager.EXTRA_CODE) ?: "", intent.getStringExtra(PushManager.EXTRA_PUSH_ID)))
            PushManager.KIND_UNREGISTER ->
                onUnRegisterStatus(context, UnRegisterStatus(intent.getStringExtra(PushManager.EXTRA_CODE) ?: ""))
            PushManager.KIND_ARRIVED -> (intent.getSerializableExtra(PushManager.EXTRA_MESSAGE) as? MzPushMessage)
                ?.let { onNotificationArrived(context, it) }
            PushManager.KIND_CLICKED -> (intent.getSerializableExtra(PushManager.EXTRA_MESSAGE) as? MzPushMessage)
                ?.let { onNotificationClicked(context, it) }
        }
    }
}
