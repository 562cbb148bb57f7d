// Stand-in for Flutter's MethodCall (io.flutter.plugin.common).
package io.flutter.plugin.common

import org.json.JSONObject

/** A call on a method channel: the method name and its arguments (usually a map). */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {

    /** The argument under key, when arguments is a map or a JSON object; null otherwise. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = when (val args = arguments) {
        is Map<*, *> -> args[key] as T?
        is JSONObject -> args.opt(key) as T?
        else -> null
    }

    override fun toString() = "MethodCall(method=$method, arguments=$arguments)"
}
