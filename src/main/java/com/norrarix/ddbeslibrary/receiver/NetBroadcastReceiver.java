package com.norrarix.ddbeslibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        // Mobile and Wi-Fi lookups may return null on devices without that network type, so both
        // are null-checked below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A failure while reading the active network is only logged, so the Wi-Fi and mobile
        // checks below still run.
        try {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                activeNetInfo.getSubtypeName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wi-Fi is checked first, so it wins when both Wi-Fi and mobile report connected.
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            throw null;
        } else if (mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
            throw null;
        } else {
            throw null;
        }
    }
}
