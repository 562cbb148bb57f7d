/*
 * Receives done and total counts for the compressed-video upload and ignores both.
 */
package com.dalvirix.library.im.viewmodel

internal object CompressedVideoUploadProgressCallback : (Long, Long) -> Unit {
    override fun invoke(done: Long, total: Long) {}
}
