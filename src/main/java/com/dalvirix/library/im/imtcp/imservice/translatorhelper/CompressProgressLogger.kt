/*
 * A progress callback that writes a fixed compressing message to the log on every update.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.Logger

internal object CompressProgressLogger : (Float) -> Unit {
	override fun invoke(progress: Float) {
		Logger.i("----验证视频---", "----正在压缩--")
	}
}
