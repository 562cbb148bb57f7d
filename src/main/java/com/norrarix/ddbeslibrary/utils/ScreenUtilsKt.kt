package com.norrarix.ddbeslibrary.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.ViewConfiguration
import android.view.WindowManager

/** Navigation bar checks and window brightness. */
object ScreenUtilsKt {

    /** The navigation bar height from the system dimension; 0 when there is none. */
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** True when the device has a navigation bar rather than hardware keys. */
    fun isHasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id > 0) {
            return resources.getBoolean(id)
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
    }

    /** Huawei: the user chose to hide the navigation bar (gesture navigation). */
    fun isHuaWeiHideNav(context: Context): Boolean = globalInt(context, "navigationbar_is_min") != 0

    /** Xiaomi: full-screen gestures replace the navigation bar. */
    fun isMiuiFullScreen(context: Context): Boolean = globalInt(context, "force_fsg_nav_bar") != 0

    /** Vivo: navigation gestures replace the navigation bar. */
    fun isVivoFullScreen(context: Context): Boolean = secureInt(context, "navigation_gesture_on") != 0

    private fun globalInt(context: Context, name: String): Int {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Settings.System.getInt(context.contentResolver, name, 0)
            } else {
                Settings.Global.getInt(context.contentResolver, name, 0)
            }
        } catch (e: Exception) {
            0
        }
    }

    private fun secureInt(context: Context, name: String): Int {
        return try {
            Settings.Secure.getInt(context.contentResolver, name, 0)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Window brightness from 0 to 1 (as WindowManager takes it); a negative value gives control
     * back to the system setting.
     */
    fun setAppBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        val params: WindowManager.LayoutParams = window.attributes
        params.screenBrightness = if (brightness < 0) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            brightness.coerceAtMost(1f)
        }
        window.attributes = params
    }
}
