/*
 * A Runnable that calls resendSocket for a message and position, then calls refreshSendSelf with
 * selfMessage at the same position.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class ResendSecondDelayedTask(
    private val activity: SingleChatActivity,
    private val message: Message,
    private val position: Int,
    private val selfMessage: Message
) : Runnable {
    override fun run() {
        activity.resendSocket(message, position)
        activity.refreshSendSelf(selfMessage, position)
    }
}
