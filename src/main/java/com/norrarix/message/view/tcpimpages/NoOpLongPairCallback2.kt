/*
 * A two-Long callback with an empty invoke that discards both values.
 */
package com.norrarix.message.view.tcpimpages

private object NoOpLongPairCallback2 : (Long, Long) -> Unit {
    override fun invoke(a: Long, b: Long) {
    }
}
