package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import com.norrarix.common.util.PushUtil

import java.net.URLEncoder

/** Device facts: sizes, network type, maker, platform and version strings. */
object DeviceUtil {

    fun dip2px(context: Context?, dpValue: Float): Int = ScreenUtils.dip2px(context, dpValue)

    fun dip2pxf(context: Context?, dpValue: Float): Float {
        val density = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
        return dpValue * density
    }

    fun sp2px(context: Context?, spValue: Float): Float {
        val metrics = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics
        @Suppress("DEPRECATION")
        return spValue * metrics.scaledDensity
    }

    /** Distance from the vertical centre to the baseline that centres text drawn with [paint]. */
    fun getBaseLine(paint: Paint): Float {
        val metrics = paint.fontMetrics
        return (metrics.bottom - metrics.top) / 2 - metrics.bottom
    }

    /** Width of [text] drawn at [textSize] pixels. */
    fun getTextWidth(text: String, textSize: Float): Float {
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(text)
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" for other cellular, or "NONE" offline. */
    fun getNetType(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "NONE"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> mobileType(context)
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "NONE"
        }
    }

    @Suppress("DEPRECATION")
    private fun mobileType(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return "MOBILE"
        val type = try {
            telephony.networkType
        } catch (e: SecurityException) {
            return "MOBILE"
        }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "MOBILE"
        }
    }

    /** The maker family the push and route code switch on ("HUAWEI", "XIAOMI", "OPPO", ...). */
    fun getSystem(context: Context?): String {
        return PushUtil.getSystem(context ?: com.norrarix.ddbeslibrary.base.BaseApplication.norraRixContext)
    }

    /** Brand, model and Android release, e.g. "Google Pixel 6/Android 14". */
    fun getPlatformInfo(context: Context?): String {
        return "${Build.BRAND} ${Build.MODEL}/Android ${Build.VERSION.RELEASE}"
    }

    /** [value] URL-encoded as UTF-8 so that it can travel in a header. */
    fun getValueEncoded(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return try {
            URLEncoder.encode(value, "UTF-8")
        } catch (e: Exception) {
            value
        }
    }

    private fun packageInfo(context: Context?): PackageInfo? {
        if (context == null) return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** The installed versionName, "" when unknown. */
    fun getPKgVersionName(context: Context?): String = packageInfo(context)?.versionName ?: ""

    /** The installed versionCode, 0 when unknown. */
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context?): Int = packageInfo(context)?.versionCode ?: 0
}
