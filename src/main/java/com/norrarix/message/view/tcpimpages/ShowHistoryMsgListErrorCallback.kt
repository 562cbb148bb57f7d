/*
 * Error handler for loading history messages that swallows every throwable without any action.
 */
package com.norrarix.message.view.tcpimpages

internal object ShowHistoryMsgListErrorCallback : (Throwable)->Unit {
    override fun invoke(it: Throwable) {
        //doNothing
    }
}
