// Stand-in for Huawei RTC SDK's NetworkType (com.huawei.allplatform.network).
package com.huawei.allplatform.network

enum class NetworkType { NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G, NETWORK_WIFI, NETWORK_ETHERNET, NETWORK_NO, NETWORK_UNKNOWN }
