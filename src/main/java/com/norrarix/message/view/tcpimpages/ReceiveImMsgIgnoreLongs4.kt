/*
 * A (Long, Long) -> Unit callback with an empty body.
 */
package com.norrarix.message.view.tcpimpages

internal object ReceiveImMsgIgnoreLongs4 : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {

    }
}
