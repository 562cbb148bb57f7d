/*
 * Brightness helpers that log through Timber: setAppBrightness and setBrightnessByPercentage both
 * delegate to ScreenUtilsKt.setAppBrightness, and getSystemBrightness reads the system setting.
 */
package com.norrarix.ddbeslibrary.utils

import android.app.Activity
import android.content.Context
import android.provider.Settings

import timber.log.Timber

/**
 * 屏幕亮度管理工具类
 * 提供使用Timber记录屏幕亮度的功能
 */
object BrightnessHelper {
    /**
     * 设置应用级亮度
     * @param activity 当前Activity
     * @param brightness 亮度值
     */
    fun setAppBrightness(activity: Activity, brightness: Float) {
        ScreenUtilsKt.setAppBrightness(activity, brightness)
        Timber.i("设置应用亮度: $brightness")

    }

    // 获取系统当前亮度
    fun getSystemBrightness(context: Context): Int {
        return try {
            // If the setting is missing, the failure is logged and the fixed default below is
            // returned.
            Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
        } catch (e: Settings.SettingNotFoundException) {
            Timber.e(e, "获取系统亮度失败")
            125 // 默认值
        }
    }

    /**
     * The percentage is forwarded unscaled, so it must already be in the range that
     * setAppBrightness expects.
     */
    fun setBrightnessByPercentage(activity: Activity, percentage: Float) {
        // 调用现有的亮度设置方法
        setAppBrightness(activity, percentage)
    }

}
