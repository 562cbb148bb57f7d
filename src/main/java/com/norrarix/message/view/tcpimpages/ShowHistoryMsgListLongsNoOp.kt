/*
 * Ignores the two Long values it receives; an empty callback.
 */
package com.norrarix.message.view.tcpimpages

import kotlin.jvm.internal.Lambda

internal object ShowHistoryMsgListLongsNoOp : Lambda<Unit>(2), (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) = Unit
}
