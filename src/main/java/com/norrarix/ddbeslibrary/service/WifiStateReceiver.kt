/*
 * Logs Wi-Fi broadcasts: signal-strength changes, connection changes (with the SSID once
 * connected), and the radio being switched on or off. The three checks are separate ifs on the
 * intent action, and one intent carries a single action, so at most one branch runs. The receiver
 * only logs and keeps no state.
 */
package com.norrarix.ddbeslibrary.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.util.Log

class WifiStateReceiver : BroadcastReceiver() {
    private val TAG = "wifi_receiver"

    /**
     * Both parameters are nullable by signature. The intent is asserted non-null up front, and the
     * context only inside the connected branch, where the WifiManager is needed.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        //1，wifi 状态强度变化
        if (WifiManager.RSSI_CHANGED_ACTION == intent!!.action) {
            Log.i(TAG, "wifi信号强度变化")
        }

        //2，网络连接变化
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            // Only the DISCONNECTED and CONNECTED states are logged. Intermediate states such as
            // CONNECTING, and a missing extra, pass silently.
            val inf: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
            if (inf != null) {
                if (inf.state == NetworkInfo.State.DISCONNECTED) {
                    //wifi断开
                    Log.i(TAG, "wifi断开")
                } else if (inf.state == NetworkInfo.State.CONNECTED) {
                    //连接上wifi
                    val wifiManager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    Log.i(TAG, "连接到网络 " + wifiInfo.ssid)
                }
            }
        }

        //3，wi-fi开关状态变化
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            // A missing EXTRA_WIFI_STATE defaults to WIFI_STATE_DISABLED, so such an intent is
            // logged as the radio being turned off. The ENABLING and DISABLING transitional states
            // do nothing.
            when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)) {
                WifiManager.WIFI_STATE_ENABLING -> {
                }
                WifiManager.WIFI_STATE_ENABLED -> Log.i(TAG, "系统开启wifi")
                WifiManager.WIFI_STATE_DISABLING -> {
                }
                WifiManager.WIFI_STATE_DISABLED -> Log.i(TAG, "系统关闭wifi")
                else -> {
                }
            }
        }
    }
}
