// Stand-in for JPush core's JCollectionAuth (cn.jiguang.api.utils).
package cn.jiguang.api.utils

import android.content.Context

/** Whether the user allowed the push SDK to collect device data; JPushInterface.init needs it. */
object JCollectionAuth {
    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply()
    }
}
