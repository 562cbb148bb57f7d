package com.dravotia.dd_plugin.dd_base_plugin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * 网络诊断：对主机做可达性探测（ping），以及收集当前网络状态，结果以 Map 交给 flutter。
 */
object NetworkDiagnosticHelper {

    /**
     * 探测 host count 次，每次最长 timeoutMs 毫秒；主机解析失败时 reachable 为 false、ip 为空。
     */
    fun ping(host: String, count: Int, timeoutMs: Int): Map<String, Any?> {
        val address = try {
            InetAddress.getByName(host)
        } catch (e: Exception) {
            null
        }
        val times = ArrayList<Long>()
        if (address != null) {
            repeat(count) {
                val start = System.currentTimeMillis()
                val reachable = try {
                    address.isReachable(timeoutMs)
                } catch (e: Exception) {
                    false
                }
                if (reachable) times.add(System.currentTimeMillis() - start)
            }
        }
        val lost = count - times.size
        return mapOf(
            "host" to host,
            "ip" to (address?.hostAddress ?: ""),
            "sent" to count,
            "received" to times.size,
            "lossRate" to if (count > 0) lost * 100 / count else 100,
            "avgMs" to if (times.isEmpty()) -1 else times.average().toLong(),
            "reachable" to times.isNotEmpty()
        )
    }

    /**
     * 当前网络：是否连通、类型（wifi/mobile/ethernet/none）、本机 IPv4 地址。
     */
    fun collect(context: Context): Map<String, Any?> {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        val type = when {
            capabilities == null -> "none"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
        val ip = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
        } catch (e: Exception) {
            null
        }
        return mapOf(
            "connected" to (capabilities != null),
            "type" to type,
            "ip" to (ip ?: "")
        )
    }
}
