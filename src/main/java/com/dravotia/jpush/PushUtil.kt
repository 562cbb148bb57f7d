/*
 * Classifies the device maker from Build.MANUFACTURER into a push vendor label and uses that label
 * to set the launcher badge count. getSystem tests vendor groups in a fixed order, and
 * setDeviceBadgeNum branches on its result. Only the HUAWEI branch acts, through the Huawei
 * launcher's badge provider. clearBadgeNum is setDeviceBadgeNum called with zero.
 */
package com.dravotia.jpush

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.norrarix.common.util.UserHolder
import com.meizu.cloud.pushsdk.util.MzSystemUtils

object PushUtil {
    private val MOBILE_MANUFACTURER = Build.MANUFACTURER


    fun getSystem(context: Context): String {

        var system: String = "no_support"
        // A null or blank manufacturer, or one matching no group, returns no_support. Matching is
        // a case-insensitive substring test taken in order, so a manufacturer of HONOR returns
        // HUAWEI and one of Redmi returns XIAOMI.
        if (!MOBILE_MANUFACTURER.isNullOrBlank()) {
            if (MOBILE_MANUFACTURER.contains(
                    "HUAWEI", true
                ) || MOBILE_MANUFACTURER.contains("honor", true) ||
                MOBILE_MANUFACTURER.contains("nova", true)
            ) {
                system = "HUAWEI"
            } else if (MOBILE_MANUFACTURER.contains(
                    "OPPO", true
                ) || MOBILE_MANUFACTURER.contains("Realme", true)
            ) {
                system = "OPPO"
            } else if (MOBILE_MANUFACTURER.contains(
                    "VIVO", true
                ) || MOBILE_MANUFACTURER.contains("iQoo", true)
            ) {
                system = "VIVO"
            } else if (MzSystemUtils.isBrandMeizu(context) || MOBILE_MANUFACTURER.contains(
                    "Flyme", true
                ) || MOBILE_MANUFACTURER.contains(
                    "Meizu", true
                )
            ) {
                system = "MEIZU"
            } else if (MOBILE_MANUFACTURER.contains(
                    "blackshark", true
                ) || MOBILE_MANUFACTURER.contains("redmi", true) || MOBILE_MANUFACTURER.contains(
                    "XIAOMI", true
                )
            ) {
                system = "XIAOMI"
            }
        }
        return system
    }


    /**
     * 设备角标（注意：只有华为进行了设置 ）
     */
    fun setDeviceBadgeNum(
        context: Context, num: Int
    ) {
        // A logged-out user always gets 0, so the badge is cleared instead of keeping an old
        // count.
        val number = if (UserHolder.isLogin()) num else 0

        try {
            when (getSystem(context)) {
                "HUAWEI" -> {
                    val bunlde = Bundle()
                    bunlde.putString("package", context.packageName)
                    // The badge is tied to this launcher activity by its class name, so renaming
                    // that class breaks the badge.
                    bunlde.putString("class", "com.norrarix.dalvirix.SplashActivity")
                    bunlde.putInt("badgenumber", number)
                    // Everything inside this try, including getSystem, has its exceptions caught
                    // and printed, so badge updates never throw to callers.
                    context.contentResolver.call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge",
                        null,
                        bunlde
                    )
                }
                "OPPO" -> {

                }
                "MEIZU" -> {

                }
                "VIVO" -> {

                }

                else -> {

                }
            }


        } catch (ise: Exception) {
            ise.printStackTrace()
        }
    }


    fun clearBadgeNum(context: Context) {
        setDeviceBadgeNum(context, 0)
    }

}
