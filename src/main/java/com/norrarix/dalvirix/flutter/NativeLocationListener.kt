/*
 * Turns one location fix into an address and answers a pending Flutter method call with it.
 * onLocationChanged reverse-geocodes the coordinates and sends a map of address, positioning,
 * latitude and longitude through result.success. When no address is found or geocoding throws, it
 * sends result.error with code "112" instead. In each of these cases it then unregisters itself
 * through LocationUtils.removeListener.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.util.Log
import com.norrarix.common.util.LocationUtils
import io.flutter.plugin.common.MethodChannel
import java.util.Locale

internal class NativeLocationListener(
    private val mContext: Context,
    private val result: MethodChannel.Result
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // Locale.CHINA sets the language of the returned address fields.
        val geocoder = Geocoder(mContext, Locale.CHINA)
        try {
            //根据经纬度来获取实时地址信息
            val fromLocation = geocoder.getFromLocation(
                location.latitude, location.longitude,
                1
            )
            if (fromLocation != null) {
                for (data in fromLocation) {
                    Log.d("test", "getNativeLocation详细数据  国家==${data.countryName}  数据==$data")
                    // "address" and "positioning" both carry featureName, or "" when it is null;
                    // the coordinates come from the fix, not the geocoder.
                    val locationMap: Map<String, Any> = mapOf(
                        "address" to (data.featureName ?: ""),
                        "positioning" to (data.featureName ?: ""),
                        "latitude" to location.latitude,
                        "longitude" to location.longitude
                    )
                    result.success(locationMap)
                    LocationUtils.removeListener(this)
                }
            }
            // Only an empty, non-null list reaches this branch; a non-empty list was already
            // answered in the loop.
            if (fromLocation?.size == 0) {
                Log.d("test", "getNativeLocation-没有解析到位置信息")
                result.error("112", "没有解析到位置信息", "没有解析到位置信息")
                LocationUtils.removeListener(this)
            }
        } catch (e: Exception) {
            Log.d("test", "getNativeLocation-解析位置出错")
            result.error("112", "解析位置出错", "解析位置出错")
            LocationUtils.removeListener(this)

        }
    }
}
