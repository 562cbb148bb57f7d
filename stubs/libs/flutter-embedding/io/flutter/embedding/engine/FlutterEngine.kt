// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine).
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.plugin.platform.PlatformViewRegistry

/**
 * One Flutter runtime: its Dart side (dartExecutor), its plugins and platform views. Like the
 * real embedding, a new engine registers the app's generated plugin list,
 * io.flutter.plugins.GeneratedPluginRegistrant.registerWith(engine), when the app has one.
 */
class FlutterEngine(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    val dartExecutor = DartExecutor()
    val platformViewRegistry = PlatformViewRegistry()
    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(appContext, this, dartExecutor, platformViewRegistry))

    var isDestroyed = false
        private set

    init {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getMethod("registerWith", FlutterEngine::class.java).invoke(null, this)
        } catch (e: ClassNotFoundException) {
            // the app lists no generated plugins
        }
    }

    internal fun attachToActivity(activity: Activity, flutterView: ViewGroup) {
        platformViewRegistry.flutterView = flutterView
        plugins.attachToActivity(activity)
    }

    internal fun detachFromActivity() {
        plugins.detachFromActivity()
        platformViewRegistry.flutterView = null
    }

    fun destroy() {
        if (isDestroyed) return
        isDestroyed = true
        platformViewRegistry.disposeAll()
        plugins.removeAll()
    }
}
