/*
 * Creates and runs a Flutter engine through the application's engine group, adds
 * DalviRixFlutterPlugin to it and opens a method channel on its messenger. The Dart function is
 * "main" in the located app bundle, and the entrypoint string is passed to createAndRunEngine as
 * well. attach() makes this object the channel's handler and registers the channel with
 * MethodChannelManager under the entrypoint. detach() clears the handler. Each incoming call is
 * handed to dispatchMethodCall with the activity AppManager reports as current.
 */
package com.norrarix.dalvirix.flutter.mutiengine

import android.content.Context
import com.norrarix.dalvirix.AppApplication
import com.norrarix.dalvirix.flutter.DalviRixFlutterPlugin
import com.norrarix.dalvirix.flutter.MethodChannelManager
import com.norrarix.dalvirix.flutter.dispatchMethodCall
import com.norrarix.ddbeslibrary.utils.AppManager
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class EngineBindings(
    context: Context,
    private val entrypoint: String,
    private val id: Int
) : MethodChannel.MethodCallHandler {
    val engine: FlutterEngine
    private val channel: MethodChannel


    init {
        val engines = (context.applicationContext as AppApplication).engines
        val appBundlePathOverride =
            FlutterInjector.instance().flutterLoader().findAppBundlePath()
        val dartEntrypoint =
            DartExecutor.DartEntrypoint(
                appBundlePathOverride,
                "main"
            )
        engine = engines.createAndRunEngine(
            context,
            dartEntrypoint,
            entrypoint
        )
        engine.plugins.add(DalviRixFlutterPlugin(context))
        channel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "samples.flutter.io/flutterCallNative"
        )
    }

    /**
     * Call after construction. Calls that arrive on the channel before this are not handled by
     * this object.
     */
    fun attach() {
        channel.setMethodCallHandler(this)
        AppManager.single_instance.currentActivity()
        MethodChannelManager.createMethod(entrypoint, channel)
    }

    fun detach() {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Throws NullPointerException if no activity is current when a call arrives.
        val activity = AppManager.single_instance.currentActivity()!!
        dispatchMethodCall(activity, call, result)
    }
}
