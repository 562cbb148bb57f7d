/*
 * Singleton no-op for a () -> Unit callback; invoking it does nothing.
 */
package com.norrarix.message.view.tcpimpages

internal object ChangeOrgIgnoreCallback : () -> Unit {
    override fun invoke() {
    }

}
