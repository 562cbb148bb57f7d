/*
 * A shared no-argument handler whose invocation performs no action at all.
 */
package com.norrarix.message.view.tcpimpages

object OnChangeOrgCallback : () -> Unit {

    override fun invoke() {
    }
}
