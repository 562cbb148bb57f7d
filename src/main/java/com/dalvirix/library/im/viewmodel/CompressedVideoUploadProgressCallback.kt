package com.dalvirix.library.im.viewmodel

/**
 * No-op: video upload progress is ignored.
 */
internal object CompressedVideoUploadProgressCallback : (done: Long, total: Long) -> Unit {
    override fun invoke(done: Long, total: Long) {}
}
