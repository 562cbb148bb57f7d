/*
 * Holds device values shared across the app: the header map for web requests, and a status bar
 * height cached after its first lookup. deviceModel starts empty and isn't assigned here.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.os.Build

object ConsValue {
    fun getWebHeaders(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put("platform", "1")
        map.put(
            "deviceModel",
            deviceModel
        )
        // appVersion is a fixed string, not read from the package.
        map.put("appVersion", "50200")
        map.put("version", Build.VERSION.SDK_INT.toString() + "")
        return map
    }

    private var statusBarHeight = 0
    /**
     * Renaming the getter avoids a JVM clash with the explicit getDeviceModel function.
     */
    @get:JvmName("deviceModelValue")
    var deviceModel:String = ""

    /** [deviceModel], for callers that use the getter form. */
    fun getDeviceModel(): String = deviceModel

    /** The web headers as a property, as [getWebHeaders] builds them. */
    val webHeaders: HashMap<String, String>
        @JvmName("webHeaders") get() = getWebHeaders()

    fun getStatusBarHeight(context: Context, reset: Boolean = false): Int {
        // Zero means not yet measured; reset forces a new lookup. The cached value is in dp after
        // px2dip.
        if (statusBarHeight == 0||reset) {
            val currentStatusBarHeight = ScreenUtils.getStatusBarHeight2(context)
            statusBarHeight = ScreenUtils.px2dip(context, currentStatusBarHeight)//获取状态栏高度
        }
        return statusBarHeight
    }
}
