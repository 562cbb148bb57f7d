/*
 * Receives done and total counts for an upload and ignores both.
 */
package com.dalvirix.library.im.viewmodel

internal object UploadFileProgressCallback : (Long, Long) -> Unit {
    override fun invoke(done: Long, total: Long) {}
}
