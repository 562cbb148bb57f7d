// Stand-in for Tencent LiteAV's TXCloudVideoView: the view a video stream is rendered into.
package com.tencent.rtmp.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/** Shows a solid fill while a stream is bound to it; no decoder stands behind it. */
open class TXCloudVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** "userId/streamType" of the stream rendered here, null when none. */
    var renderingStream: String? = null
        private set

    internal fun bindStream(stream: String?) {
        renderingStream = stream
        setBackgroundColor(if (stream == null) Color.TRANSPARENT else Color.DKGRAY)
    }
}
