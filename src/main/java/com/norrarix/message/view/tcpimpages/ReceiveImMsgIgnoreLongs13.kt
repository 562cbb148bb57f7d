/*
 * A (Long, Long) -> Unit callback that ignores both values.
 */
package com.norrarix.message.view.tcpimpages

internal object ReceiveImMsgIgnoreLongs13 : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {

    }
}
