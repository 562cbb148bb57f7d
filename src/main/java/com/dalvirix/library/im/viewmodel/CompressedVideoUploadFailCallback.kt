/*
 * Receives the file from a failed compressed-video upload and ignores it.
 */
package com.dalvirix.library.im.viewmodel

import java.io.File

internal object CompressedVideoUploadFailCallback : (File) -> Unit {
    override fun invoke(failFile: File) {}
}
