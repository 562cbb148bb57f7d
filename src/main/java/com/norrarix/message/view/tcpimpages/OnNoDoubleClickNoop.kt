/*
 * Click handler that takes no arguments and does nothing when invoked.
 */
package com.norrarix.message.view.tcpimpages

class OnNoDoubleClickNoop : () -> Unit {
    override fun invoke() {

    }
}
