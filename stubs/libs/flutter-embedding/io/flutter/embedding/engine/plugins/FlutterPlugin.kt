// Stand-in for Flutter's FlutterPlugin (io.flutter.embedding.engine.plugins).
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry

/** Native code attached to an engine. */
interface FlutterPlugin {
    fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding)
    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /** What a plugin gets from its engine. */
    class FlutterPluginBinding internal constructor(
        val applicationContext: Context,
        val flutterEngine: FlutterEngine,
        @get:JvmName("binaryMessengerValue") val binaryMessenger: BinaryMessenger,
        @get:JvmName("platformViewRegistryValue") val platformViewRegistry: PlatformViewRegistry
    ) {
        fun getBinaryMessenger(): BinaryMessenger = binaryMessenger
        fun getPlatformViewRegistry(): PlatformViewRegistry = platformViewRegistry
    }
}
