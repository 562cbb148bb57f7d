/*
 * Progress listener for history downloads that ignores every loaded and total report.
 */
package com.norrarix.message.view.tcpimpages

internal object ShowHistoryMsgListNoopCallback : (Long, Long) -> Unit {
    override fun invoke(loaded: Long, total: Long) {
        //doNothing
    }
}
