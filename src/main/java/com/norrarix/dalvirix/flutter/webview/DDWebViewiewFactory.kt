/*
 * Creates a DDWePlatView for each platform view request. It uses the context and messenger given
 * at construction rather than the context passed to create(). Creation arguments are decoded by
 * StandardMessageCodec, and anything that is not a map becomes an empty map, so the view's
 * defaults apply.
 */
package com.norrarix.dalvirix.flutter.webview

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import java.util.HashMap

class DDWebViewiewFactory(
    private val mContext: Context,
    private val messenger: BinaryMessenger,
) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        return DDWePlatView(mContext, messenger, viewId, (args as? Map<String, Any?>) ?: HashMap())
    }
}
