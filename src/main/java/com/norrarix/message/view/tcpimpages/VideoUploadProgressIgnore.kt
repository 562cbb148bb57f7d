/*
 * Upload progress callback that ignores both the current and total values.
 */
package com.norrarix.message.view.tcpimpages

internal object VideoUploadProgressIgnore : Function2<Long, Long, Unit> {

    override fun invoke(current: Long, total: Long) {
    }
}
