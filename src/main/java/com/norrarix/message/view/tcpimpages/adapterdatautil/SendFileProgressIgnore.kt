/*
 * A stateless progress callback that discards the current and total values it receives.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil

internal object SendFileProgressIgnore : (Long, Long) -> Unit {
    override fun invoke(current: Long, total: Long) {
        return
    }
}
