// Stand-in for Huawei HMS Push's HmsInstanceId (com.huawei.hms.aaid).
package com.huawei.hms.aaid

import android.content.Context
import com.huawei.hms.common.ApiException
import java.util.UUID

/** Hands out this app's push token; the token stays the same until deleteToken. */
class HmsInstanceId private constructor(private val context: Context) {
    private val prefs get() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getToken(appId: String?, scope: String?): String {
        check(appId, scope)
        val key = "token_${appId}_$scope"
        return prefs.getString(key, null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString(key, it).apply()
        }
    }

    fun deleteToken(appId: String?, scope: String?) {
        check(appId, scope)
        prefs.edit().remove("token_${appId}_$scope").apply()
    }

    private fun check(appId: String?, scope: String?) {
        if (appId.isNullOrBlank() || scope.isNullOrBlank()) throw ApiException(907135000, "app id and scope are required")
    }

    companion object {
        private const val PREFS = "hms_push_stand_in"

        @JvmStatic
        fun getInstance(context: Context) = HmsInstanceId(context.applicationContext ?: context)
    }
}
