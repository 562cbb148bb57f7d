// Stand-in for Huawei HMS Push's HmsMessaging (com.huawei.hms.push).
package com.huawei.hms.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Turns push on or off for the app, and delivers messages to the app's HmsMessageService
 * (the service subclasses declared in its manifest) while push is on.
 */
class HmsMessaging private constructor(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE)

    val isPushOn: Boolean get() = prefs.getBoolean("push_on", false)

    fun turnOnPush() = prefs.edit().putBoolean("push_on", true).apply()

    /** Delivers a data message (JSON text) to the app's push service; false when push is off or no service is declared. */
    fun deliverMessage(data: String, messageId: String = System.currentTimeMillis().toString()): Boolean {
        if (!isPushOn) return false
        return start(EVENT_MESSAGE, Bundle().apply {
            putString("data", data)
            putString("messageId", messageId)
            putString("messageType", "data")
            putLong("sentTime", System.currentTimeMillis())
        })
    }

    private fun start(event: String, extras: Bundle): Boolean {
        val services = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SERVICES).services
            ?.map { it.name }?.filter { name ->
                runCatching { HmsMessageService::class.java.isAssignableFrom(Class.forName(name)) }.getOrDefault(false)
            }.orEmpty()
        services.forEach { name ->
            context.startService(Intent().setClassName(context.packageName, name).putExtras(extras).putExtra(EXTRA_EVENT, event))
        }
        return services.isNotEmpty()
    }

    companion object {
        internal const val EXTRA_EVENT = "hms_event"
        internal const val EVENT_MESSAGE = "message"

        @JvmStatic
        fun getInstance(context: Context) = HmsMessaging(context.applicationContext ?: context)
    }
}
