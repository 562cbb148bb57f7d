/*
 * Adapts a message callback to Function1, forwarding every message to it as it is.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class PanShareOnSuccessHandler(
    private val onSuccess: (Message) -> Unit
) : Function1<Message, Unit> {
    override fun invoke(it: Message) {
        onSuccess.invoke(it)
    }
}
