/*
 * Receives done and total counts for the screenshot upload and ignores both.
 */
package com.dalvirix.library.im.viewmodel

internal object ShotFileUploadProgressCallback : (Long, Long) -> Unit {
    override fun invoke(done: Long, total: Long) {
    }
}
