/*
 * Two-Long callback that ignores both values; none of the code shown here uses it.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object DealRightSendNoopLongCallback : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) = Unit
}
