package com.norrarix.ddbeslibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

/** The Wi-Fi the device is on: whether there is one, its name and its id (BSSID). */
object WifiUtil {

    private fun wifiManager(context: Context): WifiManager? =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /** True when the active network is Wi-Fi. */
    fun isWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun isWifiEnabled(context: Context): Boolean = wifiManager(context)?.isWifiEnabled == true

    /** The network's name without the quotes the system puts round it; "" when unknown. */
    @SuppressLint("MissingPermission")
    fun getName(context: Context): String {
        @Suppress("DEPRECATION")
        val ssid = wifiManager(context)?.connectionInfo?.ssid ?: return ""
        if (ssid == WifiManager.UNKNOWN_SSID) return ""
        return ssid.removeSurrounding("\"")
    }

    /** The access point's id (BSSID, a MAC address); "" when unknown. */
    @SuppressLint("MissingPermission")
    fun getSSID(context: Context): String {
        @Suppress("DEPRECATION")
        val bssid = wifiManager(context)?.connectionInfo?.bssid ?: return ""
        return if (bssid == "02:00:00:00:00:00" || bssid == "00:00:00:00:00:00") "" else bssid
    }
}
