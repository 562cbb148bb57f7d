/*
 * Callback that accepts a String and discards it without any effect.
 */
package com.norrarix.message.view.tcpimpages

internal object EnterRoomIgnore : Function1<String, Unit> {

    override fun invoke(it: String) {
    }
}
