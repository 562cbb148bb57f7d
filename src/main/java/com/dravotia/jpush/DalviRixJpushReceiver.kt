/*
 * Receives JPush broadcasts and handles two of them. It logs vendor-channel tokens reported
 * through command results. On a notification tap it stores the notification's extra payload in
 * ObjectStore under jpushData and launches whatever activity answers a custom action. Custom
 * messages and notification arrivals only pass through to the base class. Exceptions in the tap
 * handlers are caught and printed rather than thrown.
 */
package com.dravotia.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.norrarix.common.util.ObjectStore
import org.json.JSONObject
import timber.log.Timber

class DalviRixJpushReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
    }


    override fun onCommandResult(
        context: Context?,
        cmdMessage: CmdMessage?
    ) {
        super.onCommandResult(context, cmdMessage)

        when (cmdMessage?.cmd) {
            // For command 10000, the extra bundle is read for an int platform and a token string,
            // and both are used only for logging.
            10000 -> {
                val extra = cmdMessage.extra
                if (extra != null) {
                    val platform = extra.getInt("platform")
                    val token = extra.getString("token")

                    // Maps the platform code to a vendor label for the log; for example, 2 gives
                    // 华为, and any code outside 1 to 8 logs as unkown.
                    val systemDesc = when (platform) {
                        1 -> "小米"
                        2 -> "华为"
                        3 -> "魅族"
                        4 -> "OPPO"
                        5 -> "VIVO"
                        6 -> "ASUS"
                        7 -> "HONOR"
                        8 -> "FCM"
                        else -> "unkown"
                    }
                    Timber.i("极光设备名称 ： $systemDesc,  token: $token")
                }
            }
            else -> {}
        }
    }


    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?,
    ) {
        super.onNotifyMessageArrived(context, notificationMessage)
    }


    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        try {
            Timber.i("极光onNotifyMessageOpened - $message")
            // Only the extra field of the notification's JSON extras is kept; a parse failure
            // jumps to the catch below, so no activity is started.
            val extras = JSONObject(message?.notificationExtras).optString("extra")
            ObjectStore.add("jpushData", extras)
            val intent = Intent()
            // NEW_TASK is needed because this context is not an Activity, and starting an activity
            // without it would fail.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // No component is set, so the target activity is resolved by this action string alone.
            intent.action = "dalvirix.jpush.main.action"
            context?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        super.onMultiActionClicked(context, intent)
        try {
            // The !! operators turn a missing intent or extras into an exception that the catch
            // below prints.
            val nActionExtra =
                intent!!.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
            Timber.i("极光 onMultiActionClicked: $nActionExtra")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
