/*
 * Reacts to a connectivity broadcast by looking up the Wi-Fi and mobile network entries and the
 * active network's subtype, then reports one state to the single registered listener. Wi-Fi wins
 * when both Wi-Fi and mobile are connected, and nothing is reported until setNetConnectedListener
 * has been called.
 */
package com.norrarix.ddbeslibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /** Told of every change: state 1 = Wi-Fi, 2 = mobile, 0 = no network; type as DeviceUtil.getNetType names it. */
    public interface NetConnectedListener {
        void onNetConnected(int netState, String netType);
    }

    /**
     * Only one listener is kept; a later set replaces the earlier one, and setting null turns
     * reporting off.
     */
    private NetConnectedListener netConnectedListener;

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String mobileType = "MOBILE";
        // The subtype name replaces the default "MOBILE" only when an active network exists and is
        // not Wi-Fi; if the lookup throws, the trace is printed and the default is kept.
        try {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                mobileType = activeNetInfo.getSubtypeName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The system lookups above still run without a listener; their result is then dropped.
        if (netConnectedListener == null) return;
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            netConnectedListener.onNetConnected(1, "WIFI");
        } else if (mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
            netConnectedListener.onNetConnected(2, mobileType);
        } else {
            netConnectedListener.onNetConnected(0, "NONE");
        }
    }
}
