/*
 * Accepts a local video file and does nothing with it.
 */
package com.dalvirix.library.im.viewmodel

import java.io.File

internal object LocalVideoFileCallback : (File) -> Unit {
    override fun invoke(localVideoFile: File) {}
}
