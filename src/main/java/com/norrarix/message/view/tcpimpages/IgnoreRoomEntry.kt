/*
 * Callback that takes a string, discards it, and does nothing.
 */
package com.norrarix.message.view.tcpimpages

internal object IgnoreRoomEntry : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
