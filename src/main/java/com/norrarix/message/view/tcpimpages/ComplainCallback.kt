/*
 * Callback that takes a string and does nothing with it.
 */
package com.norrarix.message.view.tcpimpages

object ComplainCallback : Function1<String, Unit> {
    override fun invoke(it: String) {
    }

}
