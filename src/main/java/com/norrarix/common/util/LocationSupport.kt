/*
 * Checks before a location request that the device's location service is on, and shows a toast
 * when it is off.
 */
package com.norrarix.common.util

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.widget.Toast

/**
 * 定位前的检查。
 */
class LocationSupport {

    /**
     * 手机定位服务（GPS 或网络定位）是否已打开；未打开时提示用户去打开。
     */
    fun checkGpsOpenState(activity: Activity?): Boolean {
        val context = activity ?: return false
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        // Either provider is enough, so a device with GPS off but network location on still counts
        // as open.
        val open = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!open) {
            Toast.makeText(context, "请先打开手机定位服务", Toast.LENGTH_SHORT).show()
        }
        return open
    }
}
