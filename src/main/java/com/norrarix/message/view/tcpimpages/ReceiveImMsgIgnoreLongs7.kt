/*
 * A (Long, Long) -> Unit callback that discards both numbers.
 */
package com.norrarix.message.view.tcpimpages

internal object ReceiveImMsgIgnoreLongs7 : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {

    }
}
