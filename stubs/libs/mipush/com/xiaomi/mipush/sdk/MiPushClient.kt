// Stand-in for Xiaomi MiPush's MiPushClient (com.xiaomi.mipush.sdk).
package com.xiaomi.mipush.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.io.Serializable
import java.util.UUID

/**
 * Registers the app for push and hands the registration id (regId) to the app's
 * PushMessageReceiver, the receiver subclasses declared in its manifest; while registered it can
 * also deliver notifications to them.
 */
object MiPushClient {
    internal const val EXTRA_KIND = "mipush_kind"
    internal const val EXTRA_MESSAGE = "mipush_message"
    internal const val KIND_COMMAND = "command"
    internal const val KIND_ARRIVED = "arrived"
    internal const val KIND_CLICKED = "clicked"
    internal const val COMMAND_REGISTER = "register"
    private const val PREFS = "mipush_stand_in"

    @JvmStatic
    fun registerPush(context: Context, appId: String?, appKey: String?) {
        val message = if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
            MiPushCommandMessage(COMMAND_REGISTER, emptyList(), 70000001L, "app id and key are required")
        } else {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val regId = prefs.getString("reg_id", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("reg_id", it).apply()
            }
            MiPushCommandMessage(COMMAND_REGISTER, listOf(regId), 0L, null)
        }
        send(context, KIND_COMMAND, message)
    }

    @JvmStatic
    fun unregisterPush(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("reg_id").apply()
    }

    /** Delivers a notification as arrived, or as tapped; false when the app is not registered. */
    @JvmStatic
    fun deliverNotification(context: Context, message: MiPushMessage, clicked: Boolean): Boolean {
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", null) == null) return false
        send(context, if (clicked) KIND_CLICKED else KIND_ARRIVED, message)
        return true
    }

    private fun send(context: Context, kind: String, message: Serializable) {
        val receivers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS).receivers
        receivers?.map { it.name }?.filter { name ->
            runCatching { PushMessageReceiver::class.java.isAssignableFrom(Class.forName(name)) }.getOrDefault(false)
        }?.forEach { name ->
            context.sendBroadcast(Intent().setClassName(context.packageName, name)
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_MESSAGE, message))
        }
    }
}
