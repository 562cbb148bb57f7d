/*
 * Progress callback that takes done and total counts and ignores both.
 */
package com.norrarix.message.view.tcpimpages

internal object NoOpUploadProgress : (Long, Long) -> Unit {
    override fun invoke(done: Long, total: Long) = Unit
}
