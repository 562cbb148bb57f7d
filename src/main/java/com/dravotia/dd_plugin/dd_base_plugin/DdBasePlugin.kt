/*
 * Connects a Flutter app to Android device services over the "dd_base_plugin" method channel.
 * onMethodCall dispatches Dart calls by name and answers each through its Result, either at once
 * or, for image compression and ping, from a coroutine that works on the IO dispatcher and replies
 * on Main. The application context captured at engine attach feeds the device ID, version, Wi-Fi,
 * settings and brightness reads. The activity held between the ActivityAware callbacks is needed
 * for window brightness and preferred for screen size. While an activity is attached, an
 * application-wide lifecycle listener pushes "resumed" and "paused" for that activity back to Dart
 * over the same channel.
 */
package com.dravotia.dd_plugin.dd_base_plugin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import com.dalvirix.library.im.imtcp.notice.VibratorUtil
import com.dravotia.dd_plugin.dd_base_plugin.compress.CompressUtil
import com.norrarix.ddbeslibrary.HostVersionProvider
import com.norrarix.ddbeslibrary.utils.DeviceIdUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@DelicateCoroutinesApi
class DdBasePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Application context from the engine binding. Every member that reads it, including the lazy
     * notifyAlert, must run after onAttachedToEngine.
     */
    lateinit var context: Context
    // the notification sound and vibration Dart asks for; one instance, so its 2-second spacing holds
    private val notifyAlert by lazy { VibratorUtil(context) }

    // 生命周期相关
    private var activity: Activity? = null
    /**
     * Kept only to register and unregister lifecycleCallbacks, which happens later, from the
     * activity callbacks.
     */
    private var application: Application? = null
    /**
     * Non-null while a listener is registered, so setupLifecycleListener skips a second
     * registration and removeLifecycleListener acts only once.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "dd_base_plugin")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
        application = context.applicationContext as Application
    }

    /**
     * Every branch replies to result once. Validation failures reply and return before any
     * coroutine starts, and unknown names reach notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${android.os.Build.VERSION.RELEASE}")
            }

            "getDeviceId" -> {
                result.success(DeviceIdUtil.getDeviceId(context, false))
            }

            "getHeader" -> {
                // A null device ID becomes an empty string under both the deviceId and device
                // keys.
                val deviceId = DeviceIdUtil.getDeviceId(context, false)
                val map = HashMap<String, Any?>()
                map["deviceId"] = deviceId ?: ""
                map["device"] = deviceId ?: ""
                map["platform"] = "android"
                map["version"] = android.os.Build.VERSION.RELEASE
                val buildConfig = readHostBuildConfig()
                // Host provider values take priority and package values are the fallback. With no
                // host code and a package code of 42, clientCode carries the string "42".
                map["appVersion"] = buildConfig.first
                    ?: (DeviceIdUtil.getVersionName(context) ?: "")
                map["clientCode"] =
                    (buildConfig.second ?: DeviceIdUtil.getVersionCode(context).toInt())
                        .toString()
                result.success(map)
            }
            "getVersionName" -> {
                // Unlike getHeader, a missing version name here reaches Dart as null rather than
                // as an empty string.
                result.success(
                    readHostBuildConfig().first
                        ?: DeviceIdUtil.getVersionName(context)
                )
            }
            "getVersionCode" -> {
                // The code is sent to Dart as a string in both cases, so 42 is sent as "42".
                result.success(
                    (readHostBuildConfig().second
                        ?: DeviceIdUtil.getVersionCode(context))
                        .toString()
                )
            }
            "compressImage" -> {
                // A missing or non-String argument collapses to "" and is rejected with
                // INVALID_PATH.
                val imagePath = call.argument<Any>("path") as? String ?: ""
                Log.i("moon", "compressImage===> $imagePath")
                if (imagePath.isEmpty()) {
                    Log.i("moon", "compressImage===> INVALID_PATH")
                    result.error("INVALID_PATH", "Image path cannot be empty.", null)
                    return
                }
                // Compression runs on IO, and both outcomes are delivered on Main because Flutter
                // results are answered on the platform thread. Success sends the compressed file's
                // path; failure carries the stack trace as details.
                GlobalScope.launch {
                    try {
                        val compressedFile = withContext(Dispatchers.IO) {
                            CompressUtil.compressImage(context, imagePath)
                        }
                        withContext(Dispatchers.Main) {
                            result.success(compressedFile.path)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            result.error(
                                "COMPRESSION_ERROR",
                                e.message,
                                e.stackTraceToString()
                            )
                        }
                    }
                }
            }
            "getWifiInfo" -> {
                // 需要android.permission.ACCESS_WIFI_STATE权限
                try {
                    val wifiManager =
                        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    // ssid holds the BSSID and name holds the network SSID; the map keys below use
                    // bssid and ssid respectively.
                    var ssid = wifiInfo.bssid
                    var name = wifiInfo.ssid
                    // A null or all-zero BSSID, or a null or "<unknown ssid>" name, is reported as
                    // wifiState 0 with empty strings.
                    if (ssid == null || ssid == "00:00:00:00:00:00" || name == null || name == "<unknown ssid>") {
                        val map = HashMap<String, Any?>()
                        map["bssid"] = ""
                        map["ssid"] = ""
                        map["wifiState"] = 0
                        result.success(map)
                    } else {
                        // Surrounding quotes are stripped from the name, so "\"Home\"" gives
                        // substring(1, 5) = "Home".
                        if (name != null && name.contains("\"")) {
                            name = name.substring(1, name.lastIndexOf("\""))
                        }
                        val map = HashMap<String, Any?>()
                        map["bssid"] = ssid
                        map["ssid"] = name
                        map["wifiState"] = 1
                        result.success(map)
                    }
                } catch (e: Exception) {
                    // Any exception while reading Wi-Fi state still replies with success, using
                    // wifiState -1 so Dart can tell it apart from the not-connected 0.
                    val map = HashMap<String, Any?>()
                    map["bssid"] = ""
                    map["ssid"] = ""
                    map["wifiState"] = -1
                    result.success(map)
                }

            }
            "openWifiSettings" -> {
                try {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    // NEW_TASK is required because context is the application context, not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    result.success(null)
                } catch (e: Exception) {
                    result.error("OPEN_SETTINGS_ERROR", e.message, null)
                }
            }
            "openLocationSettings" -> {
                try {
                    // Same pattern as openWifiSettings, including the shared OPEN_SETTINGS_ERROR
                    // code on failure.
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    result.success(null)
                } catch (e: Exception) {
                    result.error("OPEN_SETTINGS_ERROR", e.message, null)
                }
            }
            "ping" -> {
                val host = call.argument<Any>("host") as? String ?: ""
                // count and timeoutMs must arrive as Int. A missing or otherwise typed value, such
                // as a double, falls back to 4 probes or 3000 ms.
                val count = call.argument<Any>("count") as? Int ?: 4
                val timeoutMs = call.argument<Any>("timeoutMs") as? Int ?: 3000
                if (host.isEmpty()) {
                    result.error("INVALID_HOST", "Host cannot be empty.", null)
                    return
                }
                // The probe runs on the IO dispatcher so the platform thread is not blocked; the
                // reply is sent on Main.
                GlobalScope.launch {
                    try {
                        val pingResult = withContext(Dispatchers.IO) {
                            NetworkDiagnosticHelper.ping(host, count, timeoutMs)
                        }
                        withContext(Dispatchers.Main) {
                            result.success(pingResult)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            result.error("error", e.message, e.stackTraceToString())
                        }
                    }
                }
            }
            "getNetworkDiagnosticInfo" -> {
                // Runs synchronously on the calling platform thread, unlike ping.
                result.success(NetworkDiagnosticHelper.collect(context))
            }
            "getSystemBrightness" -> {
                result.success(getSystemBrightness())
            }
            "setApplicationScreenBrightness" -> {
                // Any Number is accepted, so Dart ints and doubles both work; a missing value
                // becomes 0.5.
                val brightness = (call.argument<Any>("brightness") as? Number)?.toDouble() ?: 0.5
                val activity = this.activity
                // Window brightness needs the attached activity, so between detach and reattach
                // the call fails with NO_ACTIVITY.
                if (activity == null) {
                    result.error("NO_ACTIVITY", "Activity is not attached.", null)
                } else {
                    setAppBrightness(activity, brightness)
                    result.success(null)
                }
            }
            "getDeviceModel" -> {
                result.success(getDeviceModel())
            }
            "playNotificationSoundVibrate" -> {
                // Both flags are true, requesting vibration and the tone together.
                notifyAlert.vibrateAndPlayTone(true, true)
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared here. The lifecycle listener is removed by the
        // activity-detach callbacks.
        channel.setMethodCallHandler(null)
    }

    // ActivityAware
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        setupLifecycleListener()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // The listener is dropped across a configuration change and rebuilt on reattach, so it is
        // never compared against a destroyed activity.
        removeLifecycleListener()
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        setupLifecycleListener()
    }

    override fun onDetachedFromActivity() {
        removeLifecycleListener()
        activity = null
    }

    // 生命周期监听
    private fun setupLifecycleListener() {
        // This guard stops repeated attach calls from registering a second listener and sending
        // duplicate events.
        if (lifecycleCallbacks != null) return
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Callbacks registered on the Application fire for every activity, so only events
                // for the attached activity are forwarded.
                if (activity == this@DdBasePlugin.activity) {
                    Log.d("DdBasePlugin", "应用返回前台")
                    channel.invokeMethod("onAppLifecycleStateChanged", "resumed")
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (activity == this@DdBasePlugin.activity) {
                    Log.d("DdBasePlugin", "应用进入后台")
                    channel.invokeMethod("onAppLifecycleStateChanged", "paused")
                }
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        // The same instance stored in lifecycleCallbacks is registered, which lets
        // removeLifecycleListener unregister it.
        application?.registerActivityLifecycleCallbacks(lifecycleCallbacks!!)
    }

    private fun removeLifecycleListener() {
        lifecycleCallbacks?.let {
            application?.unregisterActivityLifecycleCallbacks(it)
            lifecycleCallbacks = null
        }
    }

    /**
     * Joins the platform fields, then escapes the string only when it holds control or non-ASCII
     * characters.
     */
    private fun getDeviceModel(): String {
        val platformInfo = buildPlatformInfo()
        return encodeDeviceModel(platformInfo)
    }

    private fun buildPlatformInfo(): String {
        val parts = mutableListOf<String>()
        parts.add(android.os.Build.MANUFACTURER ?: "")  // 制造商
        parts.add(android.os.Build.BRAND ?: "")         // 品牌
        parts.add(android.os.Build.MODEL ?: "")         // 设备型号
        parts.add(android.os.Build.PRODUCT ?: "")       // 产品名
        parts.add(android.os.Build.VERSION.RELEASE ?: "") // 系统版本
        parts.add(android.os.Build.VERSION.SDK_INT.toString()) // SDK
        parts.add(getScreenSize())
        // Fields are slash-separated in a fixed order ending with the screen size, so a 1080 by
        // 2400 display ends in "/1080*2400". A null field leaves an empty slot between slashes.
        return parts.joinToString("/")
    }

    private fun getScreenSize(): String {
        val metrics = android.util.DisplayMetrics()
        // With an activity, the size comes from its window's default display; otherwise it comes
        // from the application resources.
        activity?.let { act ->
            val wm = act.windowManager
            wm.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            return "$width*$height"
        } ?: run {
            // 如果activity为null，使用context获取
            val displayMetrics = context.resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            return "$width*$height"
        }
    }

    /**
     * getDeviceModel never passes null, so the "null" return is not reached from there.
     */
    private fun encodeDeviceModel(value: String?): String {
        if (value == null) return "null"

        // 1. 替换换行符
        var result = value.replace("\n", "")

        // 2. 检查是否需要URL编码（包含非简单ASCII字符）
        val needsEncoding = result.any { it.code <= 31 || it.code >= 127 }

        // Newlines are removed before the check, but tabs or carriage returns still trigger
        // encoding. A model containing é (code 233) is URL-encoded as a whole, turning slashes
        // into %2F and spaces into +. Printable ASCII is returned unchanged, spaces included.
        return if (needsEncoding) {
            java.net.URLEncoder.encode(result, "UTF-8")
        } else {
            result
        }
    }

    /**
     * Reads versionName/versionCode from HostVersionProvider via reflection.
     * Returns a pair of nulls when the lookup fails, so callers fall back to PackageInfo.
     */
    private fun readHostBuildConfig(): Pair<String?, Int?> {
        return try {
            val kClass = HostVersionProvider::class.java
            // invoke(null) only works on static methods, so a missing or non-static method throws.
            // The catch turns any failure, even in the second lookup alone, into two nulls. A
            // value of the wrong type makes only that field null.
            val versionName = kClass.getDeclaredMethod("getVersionName").invoke(null) as? String
            val versionCode = (kClass.getDeclaredMethod("getVersionCode").invoke(null) as? Number)?.toInt()
            Log.i("DdBasePlugin", "readHostBuildConfig success: versionName=$versionName, versionCode=$versionCode")
            Pair(versionName, versionCode)
        } catch (t: Throwable) {
            Log.w("DdBasePlugin", "readHostBuildConfig failed, fallback to PackageInfo: ${t.javaClass.simpleName}: ${t.message}")
            Pair(null, null)
        }
    }

    private fun getSystemBrightness(): Double {
        return try {
            val brightness = Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
            // SCREEN_BRIGHTNESS ranges from 0 to 255, so 128 maps to about 0.502. When the setting
            // is absent, 0.5 is returned.
            brightness / 255.0
        } catch (e: Settings.SettingNotFoundException) {
            Log.w("DdBasePlugin", "获取系统亮度失败: ${e.message}")
            0.5
        }
    }

    private fun setAppBrightness(activity: Activity, brightness: Double) {
        val window = activity.window
        val layoutParams = window.attributes
        // Values above 1 clamp to 1f, and any negative becomes -1f, which means no override, so
        // system brightness applies. For example, 1.4 gives 1f, -0.2 gives -1f and 0.3 gives 0.3f.
        layoutParams.screenBrightness = when {
            brightness < 0 -> -1f
            brightness > 1 -> 1f
            else -> brightness.toFloat()
        }
        // Assigning the attributes back is what makes the window apply the changed brightness.
        window.attributes = layoutParams
    }
}
