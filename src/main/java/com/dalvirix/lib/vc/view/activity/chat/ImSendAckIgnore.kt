/*
 * Shared no-op string callback that discards whatever string it is given.
 */
package com.dalvirix.lib.vc.view.activity.chat

object ImSendAckIgnore : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
