/*
 * Progress callback for video compression that logs a fixed line and ignores the progress value.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger

internal object VideoCompressProgress : (Float) -> Unit {
    override fun invoke(progress: Float) {
        Logger.i("----验证视频---", "----正在压缩--")
    }
}
