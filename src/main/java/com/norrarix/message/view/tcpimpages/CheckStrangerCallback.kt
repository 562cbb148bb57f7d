/*
 * A string callback that accepts one value and does nothing with it.
 */
package com.norrarix.message.view.tcpimpages

internal object CheckStrangerCallback : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
