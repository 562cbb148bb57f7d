/*
 * No-op (done, total) download progress callback; both values are discarded.
 */
package com.norrarix.message.view.tcpimpages

object DownloadProgressListener : (Long, Long) -> Unit {
    override fun invoke(done: Long, total: Long) {
    }
}
