/*
 * A Flutter plugin that, once attached to an engine, registers a native view factory, and that
 * logs each method call and forwards it to dispatchMethodCall with the context given at
 * construction.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import timber.log.Timber
import java.io.UnsupportedEncodingException

class MyPlugin(context: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var mContext: Context

    init {
        mContext = context
    }

    companion object {}

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Dart code must use this same view type string to embed the view; the factory shares the
        // engine's binary messenger.
        flutterPluginBinding.platformViewRegistry.registerViewFactory("im_platform_view",
                MyFlutterViewFactory(mContext, flutterPluginBinding.binaryMessenger))
    }

    @Throws(UnsupportedEncodingException::class)
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Timber.i("onMethodCall.... $call")
        dispatchMethodCall(mContext, call, result)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

}
