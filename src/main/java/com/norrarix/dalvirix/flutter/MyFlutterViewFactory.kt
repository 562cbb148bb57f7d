/*
 * Creates an IMFlutterView for each platform view Flutter requests, with creation arguments
 * decoded by StandardMessageCodec.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class MyFlutterViewFactory(private val mContext: Context, private val messenger: BinaryMessenger) :
        PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Uses the context given to the factory's constructor, not the one passed in here; null
        // arguments pass through, and arguments that are not a Map throw ClassCastException.
        return IMFlutterView(mContext, messenger, viewId, args as Map<String, Any>?)
    }

}
