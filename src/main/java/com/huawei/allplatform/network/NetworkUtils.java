/*
 * Static helpers that read network state from Android system services: the carrier name, the
 * active NetworkInfo, a coarse NetworkType, an int IPv4 address as dotted text, and the
 * default-route gateway. getNetworkType first classifies the active network by its transport type.
 * For mobile networks it then uses the telephony subtype code, and only for unrecognized codes the
 * lower-cased subtype name through getSubType. The gateway helpers take the application context
 * from HRTCPlatFormAndroid instead of a Context passed in.
 */
package com.huawei.allplatform.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.huawei.allplatform.HRTCPlatFormAndroid;
import com.huawei.allplatform.utils.logger.Logger;

import java.util.List;
import java.util.Locale;

/**
 * 网络工具类.
 */
public class NetworkUtils {
    static final String TAG = "NetworkUtils";

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("not support new NetworkUitls!");
    }

    /**
     * 获取运营商信息.
     *
     * @param context 上下文
     * @return 运营商名称
     */
    public static String getCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephonyManager.getSimOperatorName();
        // Empty and null names both become "", so this method returns either a non-empty name or
        // "".
        if (carrier == null || carrier.length() == 0) {
            return "";
        }
        return carrier;
    }

    /**
     * 获取当前网络信息.
     *
     * @return 返回当前网络信息，可能为null
     * @see android.net.NetworkInfo
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        // A null context yields null, the same result as having no active network.
        if (context == null) {
            return networkInfo;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo;
    }

    /**
     * Maps a lower-cased subtype name to a generation. Example: "HSPA+" arrives as "hspa+" and
     * maps to NETWORK_4G. A name that is not listed but starts with "cdma" maps to NETWORK_3G, and
     * any other name maps to NETWORK_UNKNOWN.
     */
    private static NetworkType getSubType(String subType) {
        NetworkType networkType;
        switch (subType) {
            case "td-scdma":
            case "wcdma":
            case "3g":
            case "umts":
            case "1xrtt":
            case "ehrpd":
            case "hspa":
            case "hsdpa":
            case "hsupa":
                networkType = NetworkType.NETWORK_3G;
                break;
            case "2g":
            case "gsm":
            case "gprs":
            case "edge":
                networkType = NetworkType.NETWORK_2G;
                break;
            case "4g":
            case "lte":
            case "lte_ca":
            case "hspa+":
            case "umb":
                networkType = NetworkType.NETWORK_4G;
                break;
            case "5g":
            case "nr":
                networkType = NetworkType.NETWORK_5G;
                break;
            default:
                if (subType.startsWith("cdma")) {
                    networkType = NetworkType.NETWORK_3G;
                } else {
                    networkType = NetworkType.NETWORK_UNKNOWN;
                }
                break;
        }
        return networkType;
    }

    /**
     * 获取当前网络类型.
     *
     * @param context 上下文
     * @return 网络类型
     * @see com.huawei.allplatform.network.NetworkType
     */
    public static NetworkType getNetworkType(Context context) {
        // A null context returns null, not NETWORK_NO, so callers must handle both values.
        if (context == null) {
            return null;
        }

        // Stays NETWORK_NO when there is no active network or the network is not available.
        NetworkType networkType = NetworkType.NETWORK_NO;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable()) {
            Logger.i(TAG, "getNetworkType type:" + networkInfo.getType() +
                    ", subtype:" + networkInfo.getSubtype() +
                    ", subtypename:" + networkInfo.getSubtypeName());
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                networkType = NetworkType.NETWORK_ETHERNET;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Named constants and the raw codes 17, 16 and 18 are matched by value here,
                // before any fallback to the subtype name.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    // NETWORK_TYPE_HSPAP lands here as 3G, so the "hspa+" entry in getSubType only
                    // applies when the code itself is not recognized.
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case 17:
                        networkType = NetworkType.NETWORK_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case 16:
                        networkType = NetworkType.NETWORK_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:
                        networkType = NetworkType.NETWORK_4G;
                        break;

                    default:
                        // Unlisted codes fall back to the subtype name, lower-cased with a fixed
                        // locale so the string cases match whatever the device language is.
                        networkType = getSubType(networkInfo.getSubtypeName().toLowerCase(Locale.ENGLISH));
                        break;
                }
            } else {
                // Transport types other than Wi-Fi, Ethernet and mobile are reported as
                // NETWORK_UNKNOWN.
                networkType = NetworkType.NETWORK_UNKNOWN;
            }
        }

        return networkType;
    }

    /**
     * Convert an int IPv4 address to a dotted string.
     *
     * @param ipInt Integer
     * @return ip string
     */
    public static String getIpStringByint(int ipInt) {
        if (ipInt == 0) {
            return "";
        } else {
            return (ipInt & 255) + "." + ((ipInt >> 8) & 255) + "." + ((ipInt >> 16) & 255) + "."
                    + ((ipInt >> 24) & 255);
        }
    }

    private static String getWifiRouteIPAddress() {
        @SuppressLint("WifiManagerPotentialLeak")
        WifiManager wifiManager = (WifiManager) HRTCPlatFormAndroid.getContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reads the gateway from the DHCP info as an int in the same byte order; a zero gateway
        // therefore yields "".
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        String ip = getIpStringByint(dhcp.gateway);
        Logger.i(TAG, "wifi route ip: " + ip);
        return ip;
    }

    /**
     * Get route ip address.
     *
     * @return route ip string
     */
    public static String getRouteIPAddress() {
        ConnectivityManager cm = (ConnectivityManager) HRTCPlatFormAndroid.getContext()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        Network network = cm.getActiveNetwork();
        LinkProperties linkProperties = cm.getLinkProperties(network);
        // Without LinkProperties for the active network there are no routes to search, so "" is
        // returned.
        if (linkProperties == null) {
            return "";
        }
        List<RouteInfo> list = linkProperties.getRoutes();
        // Stays "" if no default route has a concrete gateway.
        String route = "";
        for (RouteInfo item : list) {
            if (item.isDefaultRoute() && !item.getGateway().isAnyLocalAddress()) {
                route = item.getGateway().getHostAddress();
                break;
            }
        }
        return route;
    }
}
