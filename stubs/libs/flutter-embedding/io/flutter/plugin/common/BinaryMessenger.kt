// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common).
package io.flutter.plugin.common

/** Carries method-channel calls between native code and the Dart side of one engine. */
interface BinaryMessenger {
    /** The handler that answers Dart's calls on channel; null removes it. */
    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

    /** Sends a call to Dart on channel; Dart's answer, if it gives one, goes to callback. */
    fun sendToDart(channel: String, call: MethodCall, callback: MethodChannel.Result?)
}
