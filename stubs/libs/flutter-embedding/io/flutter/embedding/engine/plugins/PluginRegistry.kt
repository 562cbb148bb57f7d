// Stand-in for Flutter's PluginRegistry (io.flutter.embedding.engine.plugins).
package io.flutter.embedding.engine.plugins

import android.app.Activity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** The plugins of one engine; each is attached once, and told about the engine's activity. */
class PluginRegistry internal constructor(private val binding: FlutterPlugin.FlutterPluginBinding) {
    private val plugins = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()
    private var activityBinding: ActivityPluginBinding? = null

    fun add(plugin: FlutterPlugin) {
        if (plugins.containsKey(plugin.javaClass)) return
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(binding)
        val activity = activityBinding
        if (activity != null && plugin is ActivityAware) plugin.onAttachedToActivity(activity)
    }

    /**
     * Flutter calls onDetachedFromActivityForConfigChanges and
     * onReattachedToActivityForConfigChanges when an activity is recreated; this stub never does,
     * and always detaches fully before attaching.
     */
    internal fun attachToActivity(activity: Activity) {
        detachFromActivity()
        val binding = ActivityPluginBinding(activity)
        activityBinding = binding
        plugins.values.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(binding) }
    }

    internal fun detachFromActivity() {
        if (activityBinding == null) return
        activityBinding = null
        plugins.values.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
    }

    internal fun removeAll() {
        detachFromActivity()
        plugins.values.toList().forEach { it.onDetachedFromEngine(binding) }
        plugins.clear()
    }
}
