/*
 * No-op (done, total) upload progress callback; values are discarded.
 */
package com.norrarix.message.view.tcpimpages

object UploadProgressListener : (Long, Long) -> Unit {
    override fun invoke(done: Long, total: Long) {
    }
}
