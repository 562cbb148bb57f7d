/*
 * Receives the file from a failed screenshot upload and ignores it.
 */
package com.dalvirix.library.im.viewmodel

import java.io.File

internal object ShotFileUploadFailCallback : (File) -> Unit {
    override fun invoke(failShotFile: File) {}
}
