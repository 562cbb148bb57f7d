// Stand-in for Tencent QCloud core's HttpTask handle (com.tencent.qcloud.core.http).
package com.tencent.qcloud.core.http

/** The running request behind a COS call; cancel() stops it. */
class HttpTask internal constructor(private val onCancel: () -> Unit) {
    fun cancel() = onCancel()
}
