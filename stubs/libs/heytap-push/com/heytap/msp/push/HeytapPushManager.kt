// Stand-in for OPPO/Heytap Push's HeytapPushManager (com.heytap.msp.push).
package com.heytap.msp.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.heytap.msp.push.service.DataMessageCallbackService
import java.util.UUID

/**
 * Registers the app with the push service and hands the register id back through the callback;
 * while registered it delivers data messages to the app's DataMessageCallbackService subclasses
 * declared in its manifest.
 */
object HeytapPushManager {
    internal const val EXTRA_CONTENT = "heytap_content"
    private const val PREFS = "heytap_push_stand_in"
    private var appContext: Context? = null
    private var callback: ICallBackResultService? = null

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        appContext = context.applicationContext ?: context
    }

    /** The push service is there once init has run. */
    @JvmStatic
    fun isSupportPush(context: Context): Boolean = appContext != null

    @JvmStatic
    fun register(context: Context, appKey: String?, appSecret: String?, callback: ICallBackResultService?) {
        this.callback = callback
        if (appContext == null || appKey.isNullOrBlank() || appSecret.isNullOrBlank()) {
            callback?.onRegister(-1, "init, app key and app secret are required")
            return
        }
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getString("register_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("register_id", it).apply()
        }
        callback?.onRegister(0, id)
    }

    @JvmStatic
    fun unRegister() {
        appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.remove("register_id")?.apply()
        callback?.onUnRegister(0)
    }

    /** Delivers a data message; false when the app is not registered. */
    @JvmStatic
    fun deliverDataMessage(content: String): Boolean {
        val context = appContext ?: return false
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("register_id", null) == null) return false
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SERVICES).services
            ?.map { it.name }?.filter { name ->
                runCatching { DataMessageCallbackService::class.java.isAssignableFrom(Class.forName(name)) }.getOrDefault(false)
            }?.forEach { name ->
                context.startService(Intent().setClassName(context.packageName, name).putExtra(EXTRA_CONTENT, content))
            }
        return true
    }
}
