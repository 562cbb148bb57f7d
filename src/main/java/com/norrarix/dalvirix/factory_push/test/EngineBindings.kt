/*
 * Starts a separate Flutter engine at a given Dart route and links it to push handling over a
 * MethodChannel named "factory_push". The init block builds the engine and channel and hands them
 * to PushUtil.initFactoryPush. attach then installs this object as the channel's handler, and
 * detach removes it and destroys the engine, so detach must be the last call. Every Dart call that
 * reaches onMethodCall is answered with notImplemented.
 */
package com.norrarix.dalvirix.factory_push.test

import android.content.Context
import android.util.Log
import com.norrarix.dalvirix.factory_push.PushUtil
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class EngineBindings(
    context: Context,
    private val entrypoint: String
) : MethodChannel.MethodCallHandler {
    private val engine: FlutterEngine
    private val channel: MethodChannel

    init {
        // The group and engine are built with the application context, not the context passed in.
        val engineGroup = FlutterEngineGroup(context.applicationContext)
        val dartEntrypoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main")
        engine = engineGroup.createAndRunEngine(context.applicationContext, dartEntrypoint, entrypoint)
        channel = MethodChannel(engine.dartExecutor.binaryMessenger, "factory_push")

        // The listener given to PushUtil here only logs each token it receives.
        PushUtil.initFactoryPush(context, channel, object: PushUtil.OnNewTokenListener {
            override fun onClick(token: String?) {
                Log.d("test", "========enginbinding onnewtoken====$token")
            }
        })
    }

    fun attach() {
        channel.setMethodCallHandler(this)
    }

    /**
     * Pairs with attach; the engine is destroyed with it, so PushRoutActivity calls it in onDestroy.
     */
    fun detach() {
        channel.setMethodCallHandler(null)
        engine.destroy()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("test", "========enginbinding onMethodCall====$call")
        // Answers every call with notImplemented, which the Dart side sees as a
        // MissingPluginException.
        result.notImplemented()
    }
}
