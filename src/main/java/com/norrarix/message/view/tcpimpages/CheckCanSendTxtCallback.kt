/*
 * A string callback whose invoke ignores its argument and does nothing.
 */
package com.norrarix.message.view.tcpimpages

internal object CheckCanSendTxtCallback : (String) -> Unit {
    override fun invoke(it: String) {
    }

}
