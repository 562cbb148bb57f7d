/*
 * No-op singleton callback; SendDefaultTypeHandler passes it as the last callback of its send.
 */
package com.dalvirix.lib.vc.view.activity.chat

object SendDefaultAckIgnore : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
