// Stand-in for Huawei HMS Push's HmsMessageService (com.huawei.hms.push).
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/** The app's push service: each start from HmsMessaging hands it one message. */
open class HmsMessageService : Service() {
    open fun onNewToken(token: String, bundle: Bundle) {}
    open fun onTokenError(e: Exception, bundle: Bundle) {}
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras != null && intent.getStringExtra(HmsMessaging.EXTRA_EVENT) == HmsMessaging.EVENT_MESSAGE) {
            onMessageReceived(RemoteMessage(extras))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
