/*
 * Registers a single receiver for signal, network-state and Wi-Fi switch broadcasts on the
 * application context, kept in a companion field so that later calls from any instance add
 * nothing.
 */
package com.norrarix.ddbeslibrary.service

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager

/**
 * Starts listening to Wi-Fi changes (signal, connection, switch) with a WifiStateReceiver, one
 * for the whole app.
 */
class WifiService {

    fun registerWifiStateReceiver(context: Context) {
        // The application context outlives activities, so the receiver does not hold the caller's
        // activity.
        val appContext = context.applicationContext ?: context
        synchronized(WifiService::class.java) {
            // Checked inside the class lock, so concurrent first calls register only one receiver.
            if (receiver != null) return
            val filter = IntentFilter().apply {
                addAction(WifiManager.RSSI_CHANGED_ACTION)
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            }
            val newReceiver = WifiStateReceiver()
            appContext.registerReceiver(newReceiver, filter)
            receiver = newReceiver
        }
    }

    companion object {
        private var receiver: WifiStateReceiver? = null
    }
}
