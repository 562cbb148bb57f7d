/*
 * Singleton no-op for a (String) -> Unit handler; its input is discarded.
 */
package com.norrarix.message.view.tcpimpages

internal object MoreMsgIgnoreCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
