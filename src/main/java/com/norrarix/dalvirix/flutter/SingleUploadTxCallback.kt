/*
 * Singleton function over a path, two Long values and an Int index; invoke does nothing.
 */
package com.norrarix.dalvirix.flutter

internal object SingleUploadTxCallback : Function4<String, Long, Long, Int, Unit> {
    override fun invoke(filePath: String, offset: Long, total: Long, index: Int) {
    }
}
