/*
 * A progress callback whose invoke ignores every progress and total value it receives.
 */
package com.norrarix.message.view.tcpimpages

object UploadProgressIgnorer: (Long, Long) -> Unit {
    override fun invoke(progress: Long, total: Long) {
    }
}
