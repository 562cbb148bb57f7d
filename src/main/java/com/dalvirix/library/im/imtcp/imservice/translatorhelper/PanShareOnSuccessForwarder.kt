/*
 * Wraps a message callback as a Function1 and passes each message straight to it, unchanged.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import com.dalvirix.library.im.imtcp.dbbean.Message

internal class PanShareOnSuccessForwarder(
    private val onSuccess: (Message) -> Unit
) : Function1<Message, Unit> {
    override fun invoke(it: Message) {
        onSuccess.invoke(it)
    }
}
