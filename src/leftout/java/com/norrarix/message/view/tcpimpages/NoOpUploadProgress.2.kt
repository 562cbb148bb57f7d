package com.norrarix.message.view.tcpimpages

/**
 * Upload progress is discarded. This is passed where a progress listener is required.
 */
internal object NoOpUploadProgress : (Long, Long) -> Unit {
    override fun invoke(value: Long, value2: Long): Unit = Unit
}
