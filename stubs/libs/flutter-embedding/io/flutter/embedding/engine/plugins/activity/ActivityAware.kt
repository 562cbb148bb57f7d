// Stand-in for Flutter's ActivityAware (io.flutter.embedding.engine.plugins.activity).
package io.flutter.embedding.engine.plugins.activity

/** A plugin told when its engine is shown in an activity and when it leaves it. */
interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)
    fun onDetachedFromActivityForConfigChanges()
    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
    fun onDetachedFromActivity()
}
