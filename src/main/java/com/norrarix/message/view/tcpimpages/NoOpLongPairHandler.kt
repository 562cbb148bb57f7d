/*
 * Supplies a single shared callback for two Long values whose invoke ignores both and does
 * nothing.
 */
package com.norrarix.message.view.tcpimpages

internal object NoOpLongPairHandler : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
        // no-op
    }
}
