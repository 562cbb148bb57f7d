/*
 * Two-Long callback that ignores both values, used as the right-quote download's last callback.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object DealRightQuoteNoopLongCallback : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) = Unit
}
