/*
 * Reports whether the device has an active network that claims internet capability, asking the
 * platform connectivity service.
 */
package com.miravia.lib.cachedweb

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetUtil {
    /**
     * 当前是否有可用的网络连接。
     */
    fun isConnected(context: Context?): Boolean {
        // Any missing step (null context, no service, no active network or no capabilities)
        // returns false instead of throwing.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isNetworkConnected(context: Context?): Boolean = isConnected(context)
}
