// Stand-in for JPush's JPushUPSManager (cn.jpush.android.ups).
package cn.jpush.android.ups

import android.content.Context
import cn.jpush.android.api.JPushInterface

/** Registers the app for push with its app key, and turns push off again. */
object JPushUPSManager {
    /** Answers with the registration id and 0, or -1 without an app key, init or data collection consent. */
    @JvmStatic
    fun registerToken(context: Context, appKey: String?, tag: String?, extra: String?, callback: UPSRegisterCallBack?) {
        val prefs = context.getSharedPreferences(JPushInterface.PREFS, android.content.Context.MODE_PRIVATE)
        val id = JPushInterface.getRegistrationID(context)
        if (appKey.isNullOrBlank() || id.isEmpty() || !prefs.getBoolean("auth", false)) {
            callback?.onResult(TokenResult(null, -1))
            return
        }
        prefs.edit().putBoolean("push_on", true).apply()
        callback?.onResult(TokenResult(id, 0))
    }

    @JvmStatic
    fun turnOffPush(context: Context, callback: UPSRegisterCallBack?) {
        context.getSharedPreferences(JPushInterface.PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_on", false).apply()
        callback?.onResult(TokenResult(null, 0))
    }
}
