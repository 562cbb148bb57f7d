// Stand-in for JPush's JPushInterface (cn.jpush.android.api).
package cn.jpush.android.api

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import cn.jpush.android.service.JPushMessageReceiver
import java.io.Serializable
import java.util.UUID

/**
 * Gives the app a registration id once init has run with data collection allowed, and, while push
 * is on, delivers messages to the app's JPushMessageReceiver subclasses declared in its manifest.
 */
object JPushInterface {
    internal const val EXTRA_KIND = "jpush_kind"
    internal const val EXTRA_MESSAGE = "jpush_message"
    internal const val KIND_CUSTOM = "custom"
    internal const val KIND_ARRIVED = "arrived"
    internal const val KIND_OPENED = "opened"
    internal const val PREFS = "jpush_stand_in"
    internal var debug = false

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getString("registration_id", null) == null) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply()
        }
        prefs.edit().putBoolean("push_on", true).apply()
    }

    /** The registration id, or "" before init. */
    @JvmStatic
    fun getRegistrationID(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", null) ?: ""

    /** Delivers a notification as arrived, or as opened by the user; false while push is off. */
    @JvmStatic
    fun deliverNotification(context: Context, message: NotificationMessage, opened: Boolean): Boolean =
        send(context, if (opened) KIND_OPENED else KIND_ARRIVED, message)

    /** Delivers a custom message; false while push is off. */
    @JvmStatic
    fun deliverCustomMessage(context: Context, message: CustomMessage): Boolean = send(context, KIND_CUSTOM, message)

    private fun send(context: Context, kind: String, message: Serializable): Boolean {
        if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("push_on", false)) return false
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS).receivers
            ?.map { it.name }?.filter { name ->
                runCatching { JPushMessageReceiver::class.java.isAssignableFrom(Class.forName(name)) }.getOrDefault(false)
            }?.forEach { name ->
                context.sendBroadcast(Intent().setClassName(context.packageName, name)
                    .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_MESSAGE, message))
            }
        return true
    }
}
