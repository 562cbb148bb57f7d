// Stand-in for Meizu Push's PushManager (com.meizu.cloud.pushsdk).
package com.meizu.cloud.pushsdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import java.util.UUID

/**
 * Registers the app for push; the push id goes to the app's MzPushMessageReceiver, the receiver
 * subclasses declared in its manifest, which can also be handed notifications while registered.
 */
object PushManager {
    internal const val EXTRA_KIND = "mz_kind"
    internal const val EXTRA_CODE = "mz_code"
    internal const val EXTRA_PUSH_ID = "mz_push_id"
    internal const val EXTRA_MESSAGE = "mz_message"
    internal const val KIND_REGISTER = "register"
    internal const val KIND_UNREGISTER = "unregister"
    internal const val KIND_ARRIVED = "arrived"
    internal const val KIND_CLICKED = "clicked"
    private const val CODE_OK = "200"
    private const val CODE_BAD_ARGUMENT = "110000"
    private const val PREFS = "meizu_push_stand_in"

    @JvmStatic
    fun register(context: Context, appId: String?, appKey: String?) {
        val intent = Intent().putExtra(EXTRA_KIND, KIND_REGISTER)
        if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
            intent.putExtra(EXTRA_CODE, CODE_BAD_ARGUMENT)
        } else {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // The push id is a random UUID kept in local preferences rather than one issued by
            // Meizu's push service, so no real push can reach it.
            val id = prefs.getString("push_id", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("push_id", it).apply()
            }
            intent.putExtra(EXTRA_CODE, CODE_OK).putExtra(EXTRA_PUSH_ID, id)
        }
        send(context, intent)
    }

    @JvmStatic
    fun unRegister(context: Context, appId: String?, appKey: String?) {
        val ok = !appId.isNullOrBlank() && !appKey.isNullOrBlank()
        if (ok) context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("push_id").apply()
        send(context, Intent().putExtra(EXTRA_KIND, KIND_UNREGISTER).putExtra(EXTRA_CODE, if (ok) CODE_OK else CODE_BAD_ARGUMENT))
    }

    /** Delivers a notification as arrived, or as tapped; false when the app is not registered. */
    @JvmStatic
    fun deliverNotification(context: Context, message: MzPushMessage, clicked: Boolean): Boolean {
        // The real PushManager has no deliverNotification; there, notifications come from Meizu's
        // push service.
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("push_id", null) == null) return false
        send(context, Intent().putExtra(EXTRA_KIND, if (clicked) KIND_CLICKED else KIND_ARRIVED).putExtra(EXTRA_MESSAGE, message))
        return true
    }

    private fun send(context: Context, intent: Intent) {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS).receivers
            ?.map { it.name }?.filter { name ->
                runCatching { MzPushMessageReceiver::class.java.isAssignableFrom(Class.forName(name)) }.getOrDefault(false)
            }?.forEach { name -> context.sendBroadcast(Intent(intent).setClassName(context.packageName, name)) }
    }
}
