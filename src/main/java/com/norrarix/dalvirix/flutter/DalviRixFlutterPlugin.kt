/*
 * Flutter plugin that keeps the Context given at construction. On attachment it registers a
 * platform view factory under "dd_webview_type". Method calls are routed to dispatchMethodCall
 * with that same context.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import com.norrarix.dalvirix.flutter.webview.DDWebViewiewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import timber.log.Timber

class DalviRixFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    companion object{}
    lateinit var mContext:Context
    constructor(context: Context)  {
        mContext = context
    }
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val platformViewRegistry = flutterPluginBinding.getPlatformViewRegistry()
        val binaryMessenger = flutterPluginBinding.getBinaryMessenger()
        // The id "dd_webview_type" must match the view type the Dart side uses when it creates
        // this platform view.
        platformViewRegistry.registerViewFactory("dd_webview_type", DDWebViewiewFactory(mContext, binaryMessenger))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Timber.i("onMethodCall.... $call")
        // This runs only if the object is set as some channel's handler; onAttachedToEngine sets
        // up no MethodChannel.
        dispatchMethodCall(mContext, call, result)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

}
