/*
 * A throwable callback whose invoke drops the error without any action.
 */
package com.norrarix.message.view.tcpimpages

internal object DealVideoFailIgnoreCallback : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
