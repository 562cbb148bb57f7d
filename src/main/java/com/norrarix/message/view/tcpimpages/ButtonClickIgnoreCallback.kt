/*
 * Singleton no-op for a (String) -> Unit handler; the string is discarded.
 */
package com.norrarix.message.view.tcpimpages

internal object ButtonClickIgnoreCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
