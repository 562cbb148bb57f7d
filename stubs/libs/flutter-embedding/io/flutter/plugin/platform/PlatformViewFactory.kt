// Stand-in for Flutter's PlatformViewFactory (io.flutter.plugin.platform).
package io.flutter.plugin.platform

import android.content.Context
import io.flutter.plugin.common.MessageCodec

/** Builds the native view for one view type; creation arguments pass through createArgsCodec. */
abstract class PlatformViewFactory(val createArgsCodec: MessageCodec<Any>?) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}
