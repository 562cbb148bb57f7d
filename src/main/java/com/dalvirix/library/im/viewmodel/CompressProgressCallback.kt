/*
 * Writes one fixed log line on each compression progress report and ignores the progress value.
 */
package com.dalvirix.library.im.viewmodel

import com.dalvirix.library.im.imtcp.Logger

internal object CompressProgressCallback : (Float) -> Unit {
    override fun invoke(progress: Float) {
        Logger.i("----验证视频---", "----正在压缩--")
    }
}
