/*
 * A two-Long callback that ignores both values, for callers that need one.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal class RightQuoteNoOpLongPairCallback : Function2<Long, Long, Unit> {

    override fun invoke(p1: Long, p2: Long) {}
}
