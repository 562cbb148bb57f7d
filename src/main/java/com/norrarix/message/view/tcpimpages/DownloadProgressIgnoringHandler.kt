/*
 * Progress callback taking two Long values and doing nothing with them.
 */
package com.norrarix.message.view.tcpimpages

internal object DownloadProgressIgnoringHandler : Function2<Long, Long, Unit> {
    override fun invoke(p1: Long, p2: Long) {
        //ignore
    }

}
