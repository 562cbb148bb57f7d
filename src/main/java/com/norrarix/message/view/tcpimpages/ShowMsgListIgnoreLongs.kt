package com.norrarix.message.view.tcpimpages

/**
 * Two-Long callback with an empty body; both values are dropped.
 */
internal object ShowMsgListIgnoreLongs : (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {

    }
}
