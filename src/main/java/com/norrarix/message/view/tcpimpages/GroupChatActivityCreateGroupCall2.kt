/*
 * A String callback whose invoke ignores its argument and does nothing.
 */
package com.norrarix.message.view.tcpimpages

object GroupChatActivityCreateGroupCall2 : Function1<String,Unit> {

    override fun invoke(p1:String) {
    }
}
