/*
 * Ignores the progress value and only writes a fixed log line on each call.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

object CompressProgressCallback: Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        Logger.i(
            "----验证视频---",
            "----正在压缩--"
        )
    }

}
