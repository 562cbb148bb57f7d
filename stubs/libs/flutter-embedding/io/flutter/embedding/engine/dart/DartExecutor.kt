// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart).
package io.flutter.embedding.engine.dart

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The Dart side of one engine. There is no Dart VM here: calls native code sends to Dart are kept
 * in callsToDart (a test, standing in for Dart, can read them and answer their callbacks), and
 * callFromDart delivers a call as Dart would, on the main thread, to the channel's handler.
 */
class DartExecutor internal constructor() : BinaryMessenger {

    /** Which Dart function of which bundle an engine runs. */
    class DartEntrypoint(val pathToBundle: String, val dartEntrypointFunctionName: String)

    /** One call native code sent to Dart. */
    class DartCall(val channel: String, val call: MethodCall, val callback: MethodChannel.Result?)

    private val handlers = ConcurrentHashMap<String, MethodChannel.MethodCallHandler>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val binaryMessenger: BinaryMessenger get() = this

    val callsToDart: MutableList<DartCall> = Collections.synchronizedList(ArrayList())

    var entrypoint: DartEntrypoint? = null
        private set
    var initialRoute: String? = null
        private set

    internal fun executeDartEntrypoint(entrypoint: DartEntrypoint, initialRoute: String?) {
        check(this.entrypoint == null) { "This engine already runs ${this.entrypoint?.dartEntrypointFunctionName}" }
        this.entrypoint = entrypoint
        this.initialRoute = initialRoute
    }

    override fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun sendToDart(channel: String, call: MethodCall, callback: MethodChannel.Result?) {
        callsToDart.add(DartCall(channel, call, callback))
    }

    /** Sends a call from Dart on channel; the handler's answer goes to reply (notImplemented without a handler). */
    fun callFromDart(channel: String, method: String, arguments: Any?, reply: MethodChannel.Result) {
        val deliver = Runnable {
            val handler = handlers[channel]
            if (handler == null) {
                reply.notImplemented()
            } else {
                try {
                    handler.onMethodCall(MethodCall(method, arguments), reply)
                } catch (e: RuntimeException) {
                    reply.error("error", e.message, e.toString())
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else mainHandler.post(deliver)
    }
}
