// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service).
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

/** The app's JPush receiver; JPushInterface's broadcasts reach it through these callbacks. */
abstract class JPushMessageReceiver : BroadcastReceiver() {
    open fun onMessage(context: Context?, customMessage: CustomMessage?) {}
    open fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {}
    open fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {}
    open fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {}
    open fun onMultiActionClicked(context: Context?, intent: Intent?) {}

    /**
     * Only custom, arrived and opened messages are dispatched; onCommandResult and
     * onMultiActionClicked are never called here, whereas JPush calls them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE)
        when (intent.getStringExtra(JPushInterface.EXTRA_KIND)) {
            JPushInterface.KIND_CUSTOM -> onMessage(context, payload as? CustomMessage)
            JPushInterface.KIND_ARRIVED -> onNotifyMessageArrived(context, payload as? NotificationMessage)
            JPushInterface.KIND_OPENED -> onNotifyMessageOpened(context, payload as? NotificationMessage)
        }
    }
}
