/*
 * Callback that accepts a string and ignores it, so invoking it has no effect.
 */
package com.norrarix.message.view.tcpimpages

internal object TcpNoticeListActivityQueryMoreMsg11 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
