package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

import java.util.UUID

/** A stable id for this device, and the app's version. */
object DeviceIdUtil {

    private const val KEY_UUID = "device_uuid"

    /**
     * With [useImei] the phone's IMEI is tried first (it needs READ_PHONE_STATE and is refused
     * from Android 10 on); then ANDROID_ID; then a random id made once and kept.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId(context: Context?, useImei: Boolean = true): String {
        if (context != null && useImei) {
            try {
                val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                @Suppress("DEPRECATION")
                val imei = telephony?.deviceId
                if (!imei.isNullOrBlank()) return imei
            } catch (e: Exception) {
                // no permission or not allowed on this version
            }
        }
        if (context != null) {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (!androidId.isNullOrBlank() && androidId != "9774d56d682e549c") return androidId
        }
        var uuid = MMKVUtil.getString(KEY_UUID)
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "")
            MMKVUtil.saveString(KEY_UUID, uuid)
        }
        return uuid
    }

    fun getVersionName(context: Context?): String = DeviceUtil.getPKgVersionName(context)

    fun getVersionCode(context: Context?): Int = DeviceUtil.getVersionCode(context)
}
