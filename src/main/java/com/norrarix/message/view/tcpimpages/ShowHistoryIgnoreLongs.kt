/*
 * A (Long, Long) -> Unit callback whose body does nothing.
 */
package com.norrarix.message.view.tcpimpages

internal object ShowHistoryIgnoreLongs : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {

    }
}
