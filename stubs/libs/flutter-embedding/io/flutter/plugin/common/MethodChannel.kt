// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common).
package io.flutter.plugin.common

/**
 * A named channel between native code and Dart. Calls from Dart reach the handler set here;
 * invokeMethod sends a call to Dart, whose answer (if any) comes back through the callback.
 */
class MethodChannel(private val messenger: BinaryMessenger, val name: String) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMethodCallHandler(name, handler)

    @JvmOverloads
    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) =
        messenger.sendToDart(name, MethodCall(method, arguments), callback)
}
