/*
 * Receives the file from a failed upload and ignores it.
 */
package com.dalvirix.library.im.viewmodel

import java.io.File

internal object UploadFileFailCallback : (File) -> Unit {
    override fun invoke(failFile: File) {}
}
