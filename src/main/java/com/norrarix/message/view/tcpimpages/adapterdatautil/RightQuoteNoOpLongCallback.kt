/*
 * A two-Long callback that ignores both values; the quote click handler passes it to the download
 * call.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object RightQuoteNoOpLongCallback : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) = Unit
}
